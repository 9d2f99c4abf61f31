package com.tortadex.android.components.ui.modal

import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import androidx.core.view.ViewCompat
import com.tortadex.android.charlie_toolkit.extension.hide
import com.tortadex.driver.step.scanner.widget.ScannedLabelsTask
import com.tortadex.scan.ui.ScannedListComponentLayout
import com.quanerex.android.ui.widgets.MeliDialog

/**
 * Animation listener that finishes the end-of-animation work for the [target]
 * selected by [type].
 */
class ModalAnimationListener(val target: Any, val type: Int) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}

    /**
     * The type picks the cast for target. A target that doesn't match its type throws
     * ClassCastException, and any type other than 0, 1 or 2 is treated as a MeliDialog.
     */
    override fun onAnimationEnd(animation: Animation) {
        when (type) {
            0 -> {
                val dialog = target as AbstractComponentDialog
                ViewCompat.c(dialog.closeButton).a(1f).f(dialog.animationDuration).l()
            }
            1 -> {
                val task = target as ScannedLabelsTask
                // GONE rather than INVISIBLE, so the task's view also gives up its layout space.
                task.view.visibility = View.GONE
            }
            2 -> {
                val listComponent = target as ScannedListComponentLayout
                listComponent.hide()
            }
            else -> {
                val dialog = target as MeliDialog
                // The call on e_2 runs only when J1() is true, while the call on f_2 always runs.
                // Both use a fixed 250L where case 0 uses the dialog's animationDuration.
                if (dialog.J1()) {
                    ViewCompat.c(dialog.e_2).a(1f).f(250L).l()
                }
                TextUtils.isEmpty(null)
                ViewCompat.c(dialog.f_2).a(1f).f(250L).l()
            }
        }
    }
}
