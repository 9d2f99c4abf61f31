package com.tortadex.scan

import android.app.Application
import com.facebook.imagepipeline.nativecode.c
import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import com.tortadex.android.echo_modules.EchoModuleInitializer
import com.tortadex.android.fluxclient.configuration.FluxClientDataSourceFragment
import com.tortadex.android.fluxclient.configuration.FluxClientManager
import com.tortadex.android.fluxclient.configuration.FragmentNavOption
import com.tortadex.driver.R
import com.tortadex.scan.model.ParagraphRowType
import com.tortadex.scan.model.ShowErrorMessageEvent
import com.tortadex.scan.model.event.DeleteScanValueEvent
import com.tortadex.scan.model.event.OpenAppConfigEvent
import com.tortadex.scan.model.event.RefreshBottomSheetEvent
import com.tortadex.scan.model.event.RequestPermissionsEvent
import com.tortadex.scan.model.event.ScanCountBifurcationEvent
import com.tortadex.scan.model.event.StartRealTimeTracking
import com.tortadex.scan.model.event.StopRealTimeTracking
import com.tortadex.scan.model.event.TrySaveScanValueEvent
import com.tortadex.scan.ui.PackageDetailRowType
import com.tortadex.scan.ui.SellerDeliveriesRowType
import com.quanerex.android.commons.logging.Log2

/**
 * Single shared instance, so every caller gets the same flux client and storage.
 */
object ScanModule : EchoModuleInitializer {

    /**
     * A new configuration each time getFluxClient builds a client, not one when the object loads:
     * its URL holds the site of the driver signed in then.
     */
    private fun fluxClientDataSource(): FluxClientDataSourceFragment {
        return FluxClientDataSourceFragment(
            mapOf(
                Pair("scanner_step", FragmentNavOption(R.id.flex_scanner_fragment, true)),
                Pair("hash_code_input_layout", FragmentNavOption(R.id.flex_scan_hashcode_step, true)),
            ),
            FragmentNavOption(R.id.flex_scan_flow_step, false),
            "https://api.marketplace.example/shipping/" + c.L() + "/flex/scan/mobile",
            com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils.getStoredScope(ScanModule),
            ArrayList(),
            listOf(
                RequestPermissionsEvent::class.java,
                OpenAppConfigEvent::class.java,
                ScanCountBifurcationEvent::class.java,
                TrySaveScanValueEvent::class.java,
                RefreshBottomSheetEvent::class.java,
                DeleteScanValueEvent::class.java,
                StartRealTimeTracking::class.java,
                StopRealTimeTracking::class.java,
            ),
            listOf(ShowErrorMessageEvent::class.java),
            listOf(
                ParagraphRowType::class.java,
                SellerDeliveriesRowType::class.java,
                PackageDetailRowType::class.java
            )
        )
    }

    private var fluxClient: FluxClientManager? = null
    private var fluxClientSite: String? = null

    /**
     * Built from a new configuration on the first call and reused afterwards, until the signed-in
     * driver's site changes (the app starts before the sign-in).
     */
    fun getFluxClient(): FluxClientManager {
        if (fluxClient == null || fluxClientSite != c.L()) {
            fluxClientSite = c.L()
            fluxClient = FluxClientManager(fluxClientDataSource())
        }
        return fluxClient!!
    }

    /**
     * Goes through getFluxClient, so calling it also creates the client if needed.
     */
    fun getStorage(application: Application): KeyValueStorage = getFluxClient().getModule(application).sessionStorage

    /**
     * Sets the log tag to moduleName, then clears the client's geofences and session on each call,
     * and registers the camera component's storage catalog.
     */
    override fun initialize(application: Application) {
        Log2.setTag(moduleName)
        getFluxClient().clearGeofencesAndSession(application)
        // The flow's camera component keeps its photos in the camera catalog's storage.
        com.tortadex.android.components.ui.component.camera.localstorage.LocalStorageConfigurator().configure(application)
    }

    /**
     * The scanned list, session and geofences belong to the driver who logs out.
     */
    override fun onLogout(application: Application) {
        getFluxClient().clearGeofencesAndSession(application)
    }

    /**
     * Also used as the log tag in initialize.
     */
    val moduleName: String
        get() = "SCAN"

    override fun getName(): String = moduleName
}
