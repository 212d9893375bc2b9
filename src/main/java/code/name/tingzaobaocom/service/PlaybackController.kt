/*
 * Wraps one AudioPlayer, chosen from a preference, and brackets its playback with audio-effect
 * session broadcasts. startWithFadeIn announces the player's session as music, may run a fade-in
 * animation, then starts the player; closeAudioEffectSession announces that the session has ended.
 * The fade length comes from shared preferences.
 */
package code.name.tingzaobaocom.service

import android.animation.ValueAnimator
import android.content.Intent
import android.media.audiofx.AudioEffect
import code.name.tingzaobaocom.util.PreferenceUtil
import fade.FadeUpdateListener
import playback.AudioPlayer
import playback.FadeAnimatorListener

class PlaybackController internal constructor(val service: MusicService) {
    val location = PlaybackLocation.LOCAL
    /**
     * Player type 0 picks SimplePlayer and any other value picks CrossFadePlayer; the choice is
     * made once, when the controller is built.
     */
    var player: AudioPlayer? = if (PreferenceUtil.playerType() == 0) SimplePlayer(service) else CrossFadePlayer(service)

    fun closeAudioEffectSession() {
        val intent = Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION)
        // With no player the close broadcast still goes out, just without a session id.
        if (player != null) {
            intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player!!.audioSessionId())
        }
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, service.packageName)
        service.sendBroadcast(intent)
    }

    fun startWithFadeIn(playCallback: () -> Unit) {
        if (player != null && !player!!.isReleased) {
            // An unprepared player is not started here; the callback runs instead and no open
            // broadcast is sent.
            if (!player!!.isPrepared) {
                playCallback.invoke()
                return
            }
            val intent = Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION)
            intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, if (player != null) player!!.audioSessionId() else 0)
            intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, service.packageName)
            intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC)
            service.sendBroadcast(intent)
            if (location == PlaybackLocation.LOCAL) {
                if (player is CrossFadePlayer) {
                    // A crossfade player that has already faded in is started without a second
                    // fade.
                    if (!(player as CrossFadePlayer).fadedIn) {
                        val fader = player!!
                        fadeInPlayer(fader)
                    }
                } else {
                    val fader = player!!
                    fadeInPlayer(fader)
                }
            }
            if (player != null) player!!.start()
        }
    }

    companion object {
        private fun fadeInPlayer(player: AudioPlayer) {
            val crossFadeDuration = PreferenceUtil.sharedPreferences.getInt("audio_fade_duration", 0).toLong()
            // A duration of 0, which is also the default when the key is unset, skips the
            // animation.
            if (crossFadeDuration != 0L) {
                val anim = ValueAnimator.ofFloat(0f, 1f)
                anim.duration = crossFadeDuration
                anim.addUpdateListener(FadeUpdateListener(1, player))
                anim.addListener(
                    FadeAnimatorListener(
                        1,
                        null
                    )
                )
                anim.start()
            }
        }
    }
}
