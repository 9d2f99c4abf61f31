package com.tortadex.scan.mvvm

import com.tortadex.android.fluxclient.configuration.FluxClientManager
import com.tortadex.android.fluxclient.mvvm.initflow.InitFlowFragment
import com.tortadex.scan.ScanModule

class ScanInitFlowFragment : InitFlowFragment() {

    private val fluxClient: FluxClientManager = ScanModule.getFluxClient()

    override fun getFlowParams(): MutableMap<String, Any>? {
        // takeIf yields null when the check fails, so the pending list is added only to params
        // that pass it.
        return super.getFlowParams()
            .takeIf { com.quanerex.android.remedy.unified_onboarding.core.a.z(it) }
            ?.also {
                // ScanFluxFlowNavigation removes this same key after a successful step.
                it["scan_pending_to_sync"] = ScanModule.getStorage(requireActivity().application).get("scanned_list").toString()
            }
    }

    override fun getConfiguration(): FluxClientManager {
        return fluxClient
    }
}
