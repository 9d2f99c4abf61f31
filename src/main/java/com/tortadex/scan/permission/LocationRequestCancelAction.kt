/*
 * Callback that finishes the given activity when invoked.
 */
package com.tortadex.scan.permission

import androidx.fragment.app.FragmentActivity

internal class LocationRequestCancelAction(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
