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
                ViewCompat.animate(dialog.closeButton).alpha(1f).setDuration(dialog.animationDuration).start()
            }
            1 -> {
                val task = target as ScannedLabelsTask
                // GONE rather than INVISIBLE, so the task's view also gives up its layout space.
                task.view.visibility = View.GONE
            }
            2 -> {
                (target as ScannedListComponentLayout).hide()
            }
            else -> {
                val dialog = target as MeliDialog
                // The secondary exit button fades in only when the dialog has one, while the close
                // button always does. Both use a fixed 250L where case 0 uses the dialog's
                // animationDuration.
                if (dialog.hasSecondaryExit()) {
                    ViewCompat.animate(dialog.secondaryExitButton).alpha(1f).setDuration(250L).start()
                }
                TextUtils.isEmpty(null)
                ViewCompat.animate(dialog.closeButton).alpha(1f).setDuration(250L).start()
            }
        }
    }
}
