/*
 * Wraps a no-argument action as a View callback, ignoring the clicked view.
 */
package com.quanerex.android.mlwebkit.page.ui

import android.view.View

internal class ViewClickHandler(
    private val action: () -> Unit
) : (View) -> Unit {
    override fun invoke(view: View) {
        action()
    }
}
