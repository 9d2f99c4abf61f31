/*
 * Checks a runtime permission through the fragment's activity. When it is missing, asks the
 * fragment to request it and suspends until a grant result for that same permission arrives on the
 * dispatcher topic. Whether the grant comes before or after the request, the optional callback
 * supplies the result, falling back to success; a denial becomes an error.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.api

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.quanerex.android.commons.data.dispatcher.Dispatcher
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.utils.coroutines.ResultChannel

internal class PermissionsNativeApi(
    val fragment: Fragment?,
    val context: Context?,
) {

    suspend fun requestPermission(permission: String, onGranted: (() -> JsResult?)?): JsResult {
        val isGranted =
            fragment?.activity?.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        if (isGranted) {
            return onGranted?.invoke() ?: JsResult.success()
        }
        // A null fragment also makes the check above false, so it ends here with an error without
        // any request being made.
        fragment?.requestPermissions(arrayOf(permission), REQUEST_CODE_PERMISSION)
            ?: return JsResult.error("Null activity")

        // The grant result arrives through the permission topic; wait for the one of this permission
        val channel = ResultChannel<Int>()
        val subscription: (Bundle) -> Unit = { bundle ->
            if (permission == bundle.getString("permission")) {
                channel.send(bundle.getInt("grantResult"))
            }
        }
        Dispatcher.subscribe("PermissionTopic", subscription)
        // The finally block removes the subscription even when the wait is cancelled, so a stale
        // listener cannot outlive the call.
        val responseValue = try {
            channel.receive()
        } finally {
            Dispatcher.unsubscribe("PermissionTopic", subscription)
        }

        return if (responseValue != PackageManager.PERMISSION_GRANTED) {
            JsResult.error("Permission Denied")
        } else {
            onGranted?.invoke() ?: JsResult.success()
        }
    }

    companion object {
        private const val REQUEST_CODE_PERMISSION = 122
    }
}
