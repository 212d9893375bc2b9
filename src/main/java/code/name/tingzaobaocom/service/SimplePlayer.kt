/*
 * Plays one path at a time on a single MediaPlayer. setDataSource resets the player, prepares it
 * asynchronously and reports through completion whether the item can start. When playback ends, or
 * an error occurs after preparation, the service's onItemEnded is called.
 */
package code.name.tingzaobaocom.service

import android.media.MediaPlayer
import android.util.Log
import playback.AudioPlayer

/** One MediaPlayer; at the end of an item it tells the service. */
open class SimplePlayer(protected val service: MusicService) : AudioPlayer {
    protected var mediaPlayer = MediaPlayer()
    override var isPrepared = false
        protected set
    override var isReleased = false
        protected set

    override fun audioSessionId() = mediaPlayer.audioSessionId

    override fun setDataSource(path: String, completion: (Boolean) -> Unit) {
        val player = mediaPlayer
        // Cleared first so isPlaying stays false until the new source's prepared callback fires.
        isPrepared = false
        // reset returns the player to the idle state that setDataSource needs, from any earlier
        // state.
        player.reset()
        player.setOnPreparedListener {
            isPrepared = true
            completion(true)
        }
        player.setOnErrorListener { _, what, extra ->
            Log.e("SimplePlayer", "播放错误: $what/$extra $path")
            // An error before preparation fails the pending request, while one after it ends the
            // item so the service moves on. Returning true marks the error handled, so MediaPlayer
            // does not also call the completion listener.
            val wasPrepared = isPrepared
            isPrepared = false
            player.reset()
            if (wasPrepared) service.onItemEnded() else completion(false)
            true
        }
        player.setOnCompletionListener { service.onItemEnded() }
        try {
            player.setDataSource(path)
            player.prepareAsync()
        } catch (e: Exception) {
            Log.e("SimplePlayer", "无法打开: $path", e)
            // The call threw before any listener could fire, so completion is told here.
            completion(false)
        }
    }

    override fun start() = mediaPlayer.start()

    override fun pause() = mediaPlayer.pause()

    override fun isPlaying() = isPrepared && mediaPlayer.isPlaying

    override fun setVolume(volume: Float) = mediaPlayer.setVolume(volume, volume)

    override fun release() {
        isReleased = true
        isPrepared = false
        mediaPlayer.release()
    }
}
