package com.tortadex.android.gorgory.ui

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.andesui.modal.card.builder.b
import com.quanerex.android.andesui.modal.common.c

object RestrictionModal {
    /**
     * Shared across all activities. It is set on show and cleared only inside the lambda below, so
     * a second show call is ignored until then.
     */
    var isShowing = false
        private set

    /**
     * Shows the restriction modal unless one is already showing.
     *
     * @param activity the activity to show the modal in
     * @param title the title of the modal
     * @param message the text of the modal's button; no button is shown when it is null or empty
     * @param isViolated tells whether the restriction is still violated
     * @param openSettings the callback invoked on close while the restriction is still violated
     */
    fun show(
        activity: Activity,
        title: CharSequence?,
        message: String?,
        isViolated: (Context) -> Boolean,
        openSettings: ((Context) -> Unit)?,
    ) {
        // Activities that are not AppCompatActivity are skipped, because the dialog is shown
        // through supportFragmentManager.
        if (activity is AppCompatActivity && !isShowing) {
            isShowing = true
            val dialogConfig = c(title?.toString())
            val builder = b(dialogConfig).apply {
                a = true
                c = {
                    isShowing = false
                    if (isViolated(activity.applicationContext)) {
                        openSettings?.invoke(activity.applicationContext)
                    } else {
                        activity.onBackPressedDispatcher.onBackPressed()
                    }
                }
                if (message != null && message.isNotEmpty()) {
                    b = RestrictionModalContent(
                        activity,
                        message,
                        isViolated,
                        openSettings,
                    )
                }
            }
            val dialog = builder.a()
            val manager = activity.supportFragmentManager
            dialog.show(manager, "RestrictionModal")
        }
    }

}
