/*
 * Receives scanner callbacks and passes their effects to an MLScannerComponentLayout. onResult
 * acts only on a result holding exactly one value. It drops results while the layout reports
 * pending scanned data and ignores empty ones, and it reports several values as an error. For a
 * single value it may stop scanning, then saves the result with a timestamp in pendingScanData and
 * hands the value to handleScanResult. onProgress maps the progress value and the torch state to
 * one of four light modes, while the torch, message, error and cancel callbacks do nothing.
 */
package com.tortadex.android.components.ui.component

import com.quanerex.android.barcode.internal.exception.BarcodeException
import com.quanerex.android.scanner.base.internal.exception.ScannerException
import com.quanerex.android.scanner.base.ui.ScannerResult
import com.quanerex.android.scanner.base.ui.DynamicMessage
import com.quanerex.android.scanner.base.ui.ScannerListener

class ScannerEventListener(val layout: MLScannerComponentLayout) : ScannerListener {

    override fun onResult(result: ScannerResult) {

        // Results that arrive while the layout reports pending scanned data are discarded, not
        // queued.
        if (MLScannerComponentLayout.readHasPendingScannedData(layout)) {
            return
        }

        if (result.dataResult.isEmpty()) {
            return
        }

        if (result.dataResult.size == 1) {

            // Scanning stops only when autoStop is on and scannerConfig.mode equals SINGLE. A null
            // config keeps scanning.
            if (layout.autoStop) {
                layout.scannerConfig?.mode?.run {
                    if (this == "SINGLE") {
                        layout.stopScanning()
                    }
                }
            }

            val currentTime = MLScannerComponentLayout.readCurrentTime(layout)
            // The result is saved with its read time before handleScanResult runs.
            layout.pendingScanData.setData(result, currentTime)

            MLScannerComponentLayout.handleScanResult(layout, result.dataResult[0])

        } else {
            // Two or more values are treated as a failure instead of picking one. The exception
            // carries the scanner's current state.
            layout.reportScannerError(
                BarcodeException(
                    "Too many scanned values",
                    layout.scannerState.currentState,
                    Exception("Too many scanned values")
                )
            )
        }

    }

    override fun onProgress(progress: Int) {
        // Progress below 5 counts as low light: 4 gives a LOW_ mode and 5 gives a NORMAL_ mode.
        // The torch flag is read from the scanner view on each call, and each mode is sent
        // together with the layout's matching event.
        if (progress < 5) {
            if (MLScannerComponentLayout.readScannerView(layout).torchOn) { // low light with torch on
                MLScannerComponentLayout.updateLightMode(
                    layout,
                    layout.onLowLightWithTorchOnEvent,
                    MLScannerComponentLayout.LightMode.LOW_WITH_TORCH_ON
                )
            } else { // low light with torch off
                MLScannerComponentLayout.updateLightMode(
                    layout,
                    layout.onLowLightWithTorchOffEvent,
                    MLScannerComponentLayout.LightMode.LOW_WITH_TORCH_OFF
                )
            }
        } else {
            if (MLScannerComponentLayout.readScannerView(layout).torchOn) { // normal light with torch on
                MLScannerComponentLayout.updateLightMode(
                    layout,
                    layout.onNormalLightWithTorchOnEvent,
                    MLScannerComponentLayout.LightMode.NORMAL_WITH_TORCH_ON
                )
            } else { // normal light with torch off
                MLScannerComponentLayout.updateLightMode(
                    layout,
                    layout.onNormalLightWithTorchOffEvent,
                    MLScannerComponentLayout.LightMode.NORMAL_WITH_TORCH_OFF
                )
            }
        }
    }

    /**
     * Torch changes are not tracked here; onProgress reads the torch state from the scanner view
     * instead.
     */
    override fun onTorchChanged(torchOn: Boolean) {

    }

    override fun onMessage(message: DynamicMessage) {

    }

    override fun onError(exception: ScannerException?) {

    }

    override fun onCancel() {

    }
}
