/*
 * Turns a permission-result Bundle into a FloxFragment.OnPermissionResultEvent and passes it to
 * the callback on the calling thread, with no engine class.
 */
package com.quanerex.android.addresses.core.presentation.datadispatcher

import android.os.Bundle
import com.quanerex.android.addresses.core.presentation.view.core.FloxFragment
import com.quanerex.android.data_dispatcher.core.EventSubscriber
import com.quanerex.android.data_dispatcher.core.ThreadMode

/**
 * EventSubscriber used to forward permission request results to [callback]
 *
 * @property callback callback to be invoked when the event is received
 */
internal class PermissionResultDispatcher(
    private val callback: (event: FloxFragment.OnPermissionResultEvent) -> Unit
) : EventSubscriber {

    override fun onEvent(bundle: Bundle) {
        // getInt returns 0 when the key is absent, so a missing request code is passed on as 0
        // instead of dropping the event.
        val requestCode = bundle.getInt("PERMISSION_REQUEST_CODE_EXTRA")
        val permissions = bundle.getStringArray("PERMISSIONS_EXTRA")
        val grantResults = bundle.getIntArray("PERMISSION_GRANT_RESULTS_EXTRA")

        // The event is sent only when both arrays are present; otherwise the bundle is ignored.
        if (permissions != null && grantResults != null) {
            callback(
                FloxFragment.OnPermissionResultEvent(
                    requestCode = requestCode,
                    permissions = permissions,
                    grantResults = grantResults
                )
            )
        }
    }

    override fun engineClass(): Class<*>? = null

    override fun threadMode(): ThreadMode = ThreadMode.CALLER
}
