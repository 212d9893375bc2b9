/*
 * Fetches the audio URL for an article on the IO dispatcher and stores it in the manager's
 * audioCache, keyed by the article URL, so later playback can reuse it.
 */
package code.name.tingzaobaocom.service

import android.util.Log
import code.name.tingzaobaocom.model.OnlineArticle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun prefetchNextArticle(
    manager: TTSPlaybackManager,
    article: OnlineArticle
) {
    // Any failure but cancellation is only logged; nothing is cached and the caller never sees
    // the error.
    try {
        val url = withContext(Dispatchers.IO) {
            manager.audioApi.fetchAudio(article.url)
        }

        if (url != null) {
            manager.audioCache[article.url] = url
            Log.d("TTSPlaybackManager", "预加载成功: ${article.title} -> $url")
        } else {
            Log.w("TTSPlaybackManager", "预加载失败: ${article.title}")
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so a cancelled coroutine stops rather than being logged as a
        // failure.
        throw e
    } catch (e: Exception) {
        Log.e("TTSPlaybackManager", "预加载异常: ${e.message}")
        e.printStackTrace()
    }
}
