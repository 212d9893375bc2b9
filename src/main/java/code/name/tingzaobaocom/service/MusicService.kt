package code.name.tingzaobaocom.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import code.name.tingzaobaocom.model.OnlineArticle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import mapper.ArticleMapper
import player.PlayerManager

/**
 * Plays a queue of articles: each item's audio URL comes from the text-to-speech service (its own
 * `data` when that fails), the next item's audio is fetched ahead, and at the end of an item the next
 * one plays. PlayerManager hands it the queue.
 */
class MusicService : Service() {
    val queue = ArrayList<OnlineArticle>()
    var position = -1
        private set
    lateinit var controller: PlaybackController
        private set
    val ttsManager = TTSPlaybackManager()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var preparing: Job? = null

    override fun onCreate() {
        super.onCreate()
        controller = PlaybackController(this)
        PlayerManager.onServiceCreated(this)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        scope.cancel()
        controller.closeAudioEffectSession()
        controller.player?.release()
        PlayerManager.onServiceDestroyed(this)
        super.onDestroy()
    }

    fun openQueue(list: List<OnlineArticle>, index: Int, startPlaying: Boolean) {
        queue.clear()
        queue.addAll(list)
        playAt(index, startPlaying)
    }

    fun currentItem(): OnlineArticle? = queue.getOrNull(position)

    fun isPlaying() = controller.player?.isPlaying() == true

    /** Pauses the current item, or goes on with it where it stopped. */
    fun togglePause() {
        val player = controller.player ?: return
        if (player.isPlaying()) player.pause() else if (player.isPrepared) player.start() else playAt(position, true)
        PlayerManager.onStateChanged()
    }

    /** At the end of an item the next one plays; after the last one the queue stays as it is. */
    fun onItemEnded() {
        if (position + 1 < queue.size) playAt(position + 1, true) else PlayerManager.onStateChanged()
    }

    private fun playAt(index: Int, startPlaying: Boolean) {
        val article = queue.getOrNull(index) ?: return
        position = index
        PlayerManager.onStateChanged()
        val player = controller.player ?: return
        val onPrepared = { url: String, callback: (Boolean) -> Unit -> player.setDataSource(url, callback) }
        val callback = { prepared: Boolean ->
            // Runs once the player is prepared, so startWithFadeIn's unprepared branch has nothing to do.
            if (prepared && startPlaying) controller.startWithFadeIn {}
            PlayerManager.onStateChanged()
        }
        // A new item supersedes the one still being prepared.
        preparing?.cancel()
        preparing = scope.launch {
            // Audio fetched ahead (prefetchNextArticle) plays without asking the service again.
            val cached = ttsManager.audioCache[article.url]
            if (cached != null) {
                onPrepared(cached, wrapBooleanCallback(callback))
            } else {
                prepareOnlineArticle(ttsManager, article, onPrepared, ArticleMapper.toSong(article), wrapBooleanCallback(callback))
            }
            val next = queue.getOrNull(index + 1)
            if (next != null && next.url !in ttsManager.audioCache) prefetchNextArticle(ttsManager, next)
        }
    }
}
