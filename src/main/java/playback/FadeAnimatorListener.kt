package playback

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import code.name.tingzaobaocom.service.CrossFadePlayer

/** End of a fade. Kind 1 (fade-in) needs nothing; kind 2 (cross-fade) releases the faded-out player of [player]. */
class FadeAnimatorListener(private val kind: Int, private val player: Any?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (kind == 2) (player as CrossFadePlayer).releaseOutgoing()
    }
}
