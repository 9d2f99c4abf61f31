package com.quanerex.android.remedies.activities

import android.os.Handler
import android.os.Looper
import android.view.View
import com.tortadex.driver.view.components.scanner.ScannerActionRunnable

/**
 * Manages view content description and visibility.
 *
 * This runnable sets the accessibility content description of a view and,
 * unless the view is already visible, posts a delayed [ScannerActionRunnable]
 * on the main thread.
 *
 * @property view The target view.
 * @property description The content description for accessibility.
 * @property delay The time in milliseconds to wait before executing the action.
 */
class ViewDescriptionRunnable(
    private val view: View?,
    private val description: String?,
    private val delay: Long,
) : Runnable {

    private val expectedVisibility: Int = View.VISIBLE
    private val orientation: String = "center"
    
    override fun run() {
        // A null or blank description is stored as an empty string.
        view?.contentDescription = if (description.isNullOrBlank()) "" else description

        // A null view still gets the delayed action posted. Only a view that is already visible
        // skips it.
        if (view == null || view.visibility != expectedVisibility) {
            // Always posted to the main looper, whatever thread runs this, after delay
            // milliseconds.
            Handler(Looper.getMainLooper()).postDelayed(
                ScannerActionRunnable(
                    visibility = expectedVisibility,
                    view = view,
                    side = orientation
                ), delay)
        }
    }
}
