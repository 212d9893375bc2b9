package code.name.tingzaobaocom.service

import android.animation.ValueAnimator
import android.media.MediaPlayer
import code.name.tingzaobaocom.util.PreferenceUtil
import fade.FadeUpdateListener
import playback.FadeAnimatorListener

/**
 * A SimplePlayer that, when a new item is set while one is playing, keeps the old one playing and
 * cross-fades from it to the new one on start (over `audio_fade_duration`). [fadedIn] tells that the
 * new item fades in by this cross-fade, so no second fade is needed.
 */
class CrossFadePlayer(service: MusicService) : SimplePlayer(service) {
    private var outgoing: MediaPlayer? = null
    var fadedIn = false
        private set

    override fun setDataSource(path: String, completion: (Boolean) -> Unit) {
        releaseOutgoing()
        fadedIn = isPlaying() && fadeDuration() > 0
        if (fadedIn) {
            val old = mediaPlayer
            old.setOnCompletionListener(null)
            old.setOnErrorListener(null)
            outgoing = old
            mediaPlayer = MediaPlayer()
        }
        super.setDataSource(path, completion)
    }

    override fun start() {
        if (outgoing != null) {
            val anim = ValueAnimator.ofFloat(0f, 1f)
            anim.duration = fadeDuration()
            anim.addUpdateListener(FadeUpdateListener(1, this))
            anim.addListener(FadeAnimatorListener(2, this))
            anim.start()
        }
        super.start()
    }

    /** The new item gets [volume], the faded-out one the rest. */
    override fun setVolume(volume: Float) {
        super.setVolume(volume)
        outgoing?.setVolume(1 - volume, 1 - volume)
    }

    fun releaseOutgoing() {
        outgoing?.release()
        outgoing = null
    }

    override fun release() {
        releaseOutgoing()
        super.release()
    }

    private fun fadeDuration() = PreferenceUtil.sharedPreferences.getInt("audio_fade_duration", 0).toLong()
}
