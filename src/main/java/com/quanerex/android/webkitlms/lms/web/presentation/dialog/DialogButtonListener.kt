/*
 * A click listener for dialog buttons, whose behaviour is chosen by an integer action type fixed
 * at construction.
 */
package com.quanerex.android.webkitlms.lms.web.presentation.dialog

import android.app.Activity
import android.view.View
import com.quanerex.android.webkitlms.lms.web.di.LmsModule
import com.quanerex.android.webkitlms.lms.web.presentation.LibAction

internal class DialogButtonListener(
    private val activity: Activity,
    private val actionType: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // CONTINUE (0), CLOSE (1) and any unknown value all perform the cached QUIT_DIALOG_CANCELL
        // action; only TRY_AGAIN (2) does something different.
        when (actionType) {
            CONTINUE -> {
                LmsModule.cache[LibAction.QUIT_DIALOG_CANCELL]?.perform(activity)
            }

            CLOSE -> {
                LmsModule.cache[LibAction.QUIT_DIALOG_CANCELL]?.perform(activity)
            }

            // recreate() rebuilds the activity, so its onCreate runs again and its screen is set
            // up from scratch.
            TRY_AGAIN -> activity.recreate()

            else -> LmsModule.cache[LibAction.QUIT_DIALOG_CANCELL]?.perform(activity)
        }
    }

    companion object {
        private const val CONTINUE = 0
        private const val CLOSE = 1
        private const val TRY_AGAIN = 2
    }
}
