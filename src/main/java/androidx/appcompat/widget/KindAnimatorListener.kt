package androidx.appcompat.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.TextView

/**
 * Animation end listener; [kind] 10 ends a map chip's disappear fade on [owner] (the chip): once
 * its icon has faded out, the icon is taken off the chip.
 */
class KindAnimatorListener(@JvmField val owner: Any?, @JvmField val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        (owner as TextView).setCompoundDrawables(null, null, null, null)
    }
}
