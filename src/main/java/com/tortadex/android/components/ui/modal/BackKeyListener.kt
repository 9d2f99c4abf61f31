/*
 * Turns a released back key into the dialog's close action. If the dialog isn't dismissed yet, it
 * runs the close click listener with the dialog's view, then dismisses the dialog.
 */
package com.tortadex.android.components.ui.modal

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener(private val dialog: AbstractComponentDialog) : DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        return when {
            // Releasing the back key acts like the close button, then dismisses
            !dialog.dismissed && keyCode == KeyEvent.KEYCODE_BACK && keyEvent?.action == KeyEvent.ACTION_UP -> {
                with(dialog) {
                    getCloseClickListener()?.onClick(view)
                    dismiss()
                }
                // Returning true consumes the key-up; any other key or action returns false.
                true
            }
            else -> false
        }
    }
}
