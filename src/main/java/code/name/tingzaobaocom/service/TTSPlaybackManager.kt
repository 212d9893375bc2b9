package code.name.tingzaobaocom.service

import android.util.Log
import code.name.tingzaobaocom.network.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Audio of articles from the text-to-speech service: its client and the audio URLs got so far (article URL -> audio URL). */
class TTSPlaybackManager {
    val audioApi = AudioApi()
    val audioCache: MutableMap<String, String> = mutableMapOf()

    /** Client of the text-to-speech service at the `tts_domain` setting. */
    class AudioApi {
        /** `GET <tts_domain>/tts?url=<articleUrl>` answers the audio URL as text; null on any failure. */
        suspend fun fetchAudio(articleUrl: String): String? = withContext(Dispatchers.IO) {
            try {
                val domain = AppConfig.DEFAULT.getString("tts_domain").trimEnd('/')
                val url = URL(domain + "/tts?url=" + URLEncoder.encode(articleUrl, "UTF-8"))
                val connection = url.openConnection() as HttpURLConnection
                try {
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                        Log.w("TTSPlaybackManager", "TTS服务返回 ${connection.responseCode}: $articleUrl")
                        null
                    } else {
                        connection.inputStream.bufferedReader().use { it.readText() }.trim().ifEmpty { null }
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                Log.e("TTSPlaybackManager", "TTS请求失败: ${e.message}")
                null
            }
        }
    }
}
