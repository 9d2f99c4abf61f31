package androidx.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.view.View
import androidx.core.view.ChipTextEndListener
import com.quanerex.android.remedy.widgets.ProgressButton
import com.quanerex.android.scanner.base.internal.ui.ActionableChipView

// kind selects which of the listener behaviours below applies; b and c hold its targets.
class KindAnimatorListener(
    val c: Any?,
    val b: Any?,
    val kind: Int
) : AnimatorListenerAdapter() {

    /**
     * This constructor stores the callback in c and the button in b, and selects mode 2.
     */
    constructor(button: ProgressButton, function: () -> Unit) : this(function, button, 2)

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            // Mode 0 keeps each running animator in the transition's current animators from its start until its end.
            0 -> (c as Transition).mCurrentAnimators.add(animation)
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            // Mode 0 drops the finished animator from both the map in b and the transition's current animators.
            0 -> {
                (b as androidx.collection.ArrayMap<Animator, *>).remove(animation)
                (c as Transition).mCurrentAnimators.remove(animation)
            }
            1 -> {
                val revealInfo = (b as com.google.android.material.circularreveal.CircularRevealWidget).revealInfo
                val bounds = revealInfo!!
                // Mode 1 sets the reveal info's radius to Float.MAX_VALUE and writes it back.
                // The reveal info must be non-null here, or this throws.
                bounds.radius = Float.MAX_VALUE
                b.revealInfo = revealInfo
            }
            2 -> {
                (b as ProgressButton).stopProgress()
                // Listeners are cleared before the callback runs, so this animator does not call
                // this end handler again.
                animation.removeAllListeners()
                (c as () -> Unit).invoke()
            }
            3 -> {
                super.onAnimationEnd(animation)
                val backgroundDataClass = c as ChipTextEndListener
                val actionable = backgroundDataClass.chip as ActionableChipView
                // Text is animated only when both chip views exist. Otherwise the listeners on the
                // animator in b are removed.
                if (actionable.chipText != null && actionable.chipBackground != null) {
                    actionable.animateChipText(backgroundDataClass.nextText as CharSequence)
                } else {
                    (b as Animator).removeAllListeners()
                }
            }
            else -> {
                super.onAnimationEnd(animation)
                val actionable = c as ActionableChipView
                if (actionable.chipText != null && actionable.chipBackground != null) {
                    actionable.chipText.setText("")
                    // View.INVISIBLE hides the chip but keeps its layout space.
                    actionable.chipText.setVisibility(View.INVISIBLE)
                    actionable.chipBackground.setVisibility(View.INVISIBLE)
                } else {
                    (b as AnimatorSet).removeAllListeners()
                }
            }
        }
    }
}

/** Cancels [transition] from outside this package, where [Transition.cancel] is not visible. */
fun cancelTransition(transition: Transition) = transition.cancel()
