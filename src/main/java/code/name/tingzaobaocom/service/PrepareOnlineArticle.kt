package code.name.tingzaobaocom.service

import android.util.Log
import code.name.tingzaobaocom.model.OnlineArticle
import code.name.tingzaobaocom.model.Song
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun prepareOnlineArticle(
    manager: TTSPlaybackManager,
    article: OnlineArticle,
    onPrepared: (String, (Boolean) -> Unit) -> Unit,
    originalSong: Song,
    callback: (Boolean) -> Unit
) {
    var prepared = false
    try {
        // This fetch runs on the caller's context; only the callback is switched to Main.
        val audioUrl = manager.audioApi.fetchAudio(article.url)
        
        // onPrepared runs once on Main with the fetched URL, or with originalSong.data when the
        // fetch returns null.
        withContext(Dispatchers.Main) {
            if (audioUrl != null) {
                Log.d("TTSPlaybackManager", "TTS音频准备成功: $audioUrl")
                // 进入播放器前先缓存
                manager.audioCache[article.url] = audioUrl
                prepared = true
                onPrepared(audioUrl, callback) // 正常播放准备好的音频URL
            } else {
                Log.e("TTSPlaybackManager", "TTS音频准备失败，回退到原始播放逻辑")
                prepared = true
                onPrepared(originalSong.data, callback) // 回退到原始播放逻辑
            }
        }
    } catch (e: Exception) {
        Log.e("TTSPlaybackManager", "TTS准备过程中发生异常: ${e.message}")
        e.printStackTrace()
        // A thrown fetch still reaches onPrepared with originalSong.data, so the callback is never
        // skipped; once onPrepared has run, a throw from it is not answered by a second call.
        if (!prepared) withContext(Dispatchers.Main) {
            onPrepared(originalSong.data, callback) // 回退到原始播放逻辑
        }
    }
}
