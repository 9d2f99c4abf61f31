/*
 * Opens a URI as a deep link from the activity held in the receiver's c_2. Both modes build the
 * intent with buildDeepLinkIntent and copy any extras onto it. Mode 0 may start it for a result,
 * while every other mode starts it plainly.
 */
package com.quanerex.android.navigation_manager.core.navigation.command

import android.net.Uri
import android.os.Bundle
import com.google.android.material.datepicker.d
import com.quanerex.android.navigation_manager.core.BaseNavigableActivity

class OpenUriCommand(private val navigationReceiver: d, val uri: Uri, val extras: Bundle?, val openMode: Int) :
    NavigationAction {

    override fun execute() {
        when (openMode) {
            0 -> {
                val uri = uri
                val extras = extras

                // The cast throws ClassCastException if c_2 holds something other than a
                // BaseNavigableActivity.
                val activity = navigationReceiver.c_2 as BaseNavigableActivity

                val intent = activity.buildDeepLinkIntent(uri)
                extras?.let { intent.putExtras(it) }

                // A non-null c from the controller's resultReceiver becomes the request code, e.g.
                // 42 leads to startActivityForResult(intent, 42); null starts the activity without
                // a result.
                val resultCode = (activity.navigationController.resultReceiver().c as Int?)
                if (resultCode != null) {
                    activity.startActivityForResult(intent, resultCode)
                } else {
                    activity.startActivity(intent)
                }
            }
            else -> {
                val uri = uri
                val extras = extras

                val activity = navigationReceiver.c_2 as BaseNavigableActivity

                val intent = activity.buildDeepLinkIntent(uri)

                extras?.let { intent.putExtras(it) }
                // Any stored request code is ignored in this mode.
                activity.startActivity(intent)
            }
        }
    }
}
