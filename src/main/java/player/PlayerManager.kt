package player

import android.content.Intent
import code.name.tingzaobaocom.App
import code.name.tingzaobaocom.model.OnlineArticle
import code.name.tingzaobaocom.service.MusicService

/** The app's way to the playback: starts MusicService and hands it the queue. */
object PlayerManager {
    var musicService: MusicService? = null
        private set
    private var pendingQueue: ((MusicService) -> Unit)? = null
    /** Told when the service moves to another item, starts or pauses (MainActivity's mini player). */
    var onChanged: (() -> Unit)? = null

    /** Plays [list] from [index] (or only queues it when [startPlaying] is false). */
    fun play(list: List<OnlineArticle>, index: Int, startPlaying: Boolean) {
        val service = musicService
        if (service != null) {
            service.openQueue(list, index, startPlaying)
        } else {
            // The queue waits until the service is created.
            pendingQueue = { it.openQueue(list, index, startPlaying) }
            val context = App.instance!!
            context.startService(Intent(context, MusicService::class.java))
        }
    }

    /** Pauses, or goes on with the current item. */
    fun togglePause() {
        musicService?.togglePause()
    }

    fun isPlaying() = musicService?.isPlaying() == true

    fun getQueue(): List<OnlineArticle> = musicService?.queue ?: emptyList()

    /** The article at the current position; id -1 when there is none. */
    fun currentItem(): OnlineArticle = musicService?.currentItem() ?: OnlineArticle(id = -1)

    internal fun onServiceCreated(service: MusicService) {
        musicService = service
        pendingQueue?.invoke(service)
        pendingQueue = null
    }

    internal fun onStateChanged() {
        onChanged?.invoke()
    }

    internal fun onServiceDestroyed(service: MusicService) {
        if (musicService === service) musicService = null
    }
}
