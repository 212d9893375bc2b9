package fade

import android.animation.ValueAnimator
import playback.AudioPlayer

/** The player's volume follows the animated value (0..1); kind 1 is a fade-in. */
class FadeUpdateListener(val kind: Int, private val player: AudioPlayer) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        player.setVolume(animation.animatedValue as Float)
    }
}
