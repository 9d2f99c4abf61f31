/*
 * Drives the barcode scanner's start-up. The constructor copies settings from a
 * BarcodeScanBehaviour into the base ScannerBehaviour fields. onStart then finds the scanner view,
 * wires it to one of two controllers and makes readiness depend on the camera permission. With no
 * host the state goes straight to ready; otherwise it goes to initializing, then to ready or
 * failed.
 */
package com.quanerex.android.barcode.behaviour

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviour
import com.quanerex.android.scanner.base.internal.exception.PermissionException
import com.quanerex.android.scanner.base.metrics.ScannerMetrics
import com.quanerex.android.scanner.base.ui.ScannerController
import com.quanerex.android.scanner.base.ui.ScannerView

class BarcodeScannerBehaviour private constructor(metricsManager: ScannerMetrics) :
    ScannerBehaviour(metricsManager) {

    lateinit var legacyProvider: ScannerController
    lateinit var regularProvider: ScannerController

    /**
     * Only this constructor fills the two lateinit controllers, so onStart relies on it having
     * run.
     */
    internal constructor(barcodeScanBehaviour: BarcodeScanBehaviour) : this(barcodeScanBehaviour.metrics) {
        lifecycleOwner = barcodeScanBehaviour.lifecycleOwner
        barcodeBehaviour = barcodeScanBehaviour.config
        host = barcodeScanBehaviour.listener
        scannerViewID = barcodeScanBehaviour.scanMode
        listener = barcodeScanBehaviour.callback
        startOnResume = barcodeScanBehaviour.autoFocus
        stopOnPause = barcodeScanBehaviour.beepEnabled
        legacyProvider = barcodeScanBehaviour.zxingOverlay
        regularProvider = barcodeScanBehaviour.mlkitOverlay
    }

    override fun onStart() {
        super.onStart()
        if (!hasHost()) {
            setState("ready")
            return
        }
        setState("initializing")
        // The view is looked up and set up only once, while scannerView is null; later starts
        // reuse the cached view and do not call setup again.
        if (scannerView == null) {
            scannerView =
                getActivity()?.findViewById<ScannerView?>(scannerViewID).also { scannerView ->
                    if (scannerView != null) {
                        var provider = regularProvider
                        // The cast throws if the behaviour is not a BarcodeConfig; vibrate set to
                        // true picks legacyProvider over regularProvider.
                        val barcodeConfig = barcodeBehaviour as BarcodeConfig
                        if (barcodeConfig.vibrate) {
                            provider = legacyProvider
                        }
                        scannerView.setup(barcodeConfig, lifecycleOwner, provider)
                    }
                }
        }
        // The permission is only checked, never requested. Without it the state is set to failed
        // before the error is reported. getActivity() must be non-null here.
        if (ContextCompat.checkSelfPermission(getActivity()!!, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            setState("ready")
        } else {
            val exception = PermissionException(state.a, "we can't ask permission")
            setState("failed")
            notifyError(exception)
        }
    }
}
