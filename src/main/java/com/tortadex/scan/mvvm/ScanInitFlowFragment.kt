/*
 * Init fragment of the scan flow that passes the pending scanned list to the flow as a parameter.
 */
package com.tortadex.scan.mvvm

import com.tortadex.android.fluxclient.configuration.FluxClientManager
import com.tortadex.android.fluxclient.mvvm.initflow.InitFlowFragment
import com.tortadex.scan.ScanModule

class ScanInitFlowFragment : InitFlowFragment() {

    private val fluxClient: FluxClientManager = ScanModule.getFluxClient()

    override fun getFlowParams(): MutableMap<String, Any>? {
        // Without params nothing is added.
        return super.getFlowParams()
            ?.also {
                // Stored as a string under scan_pending_to_sync. ScanFluxFlowNavigation removes
                // the same scanned_list key after a successful step.
                it["scan_pending_to_sync"] = ScanModule.getStorage(requireActivity().application).getValue<Any>("scanned_list").toString()
            }
    }

    override fun getConfiguration(): FluxClientManager {
        return fluxClient
    }
}
