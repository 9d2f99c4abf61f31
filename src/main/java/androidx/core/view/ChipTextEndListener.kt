package androidx.core.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * End listener of a chip text animation ([kind] 3): [chip] is the chip view, [animator] the
 * animator it listens to and [nextText] the next text. When the animation ends, the chip animates
 * to that text, or the animator's listeners are removed when the chip's views are gone
 * (androidx.transition.KindAnimatorListener, mode 3).
 */
class ChipTextEndListener(@JvmField val chip: Any?, @JvmField val animator: Any?, @JvmField val nextText: Any?, @JvmField val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        androidx.transition.KindAnimatorListener(this, animator, kind).onAnimationEnd(animation)
    }
}
