/*
 * Owns the ML Kit BarcodeScanner client and rebuilds it from scannerModes on request. Detection
 * errors become BarcodeException callbacks on the owning provider.
 */
package com.quanerex.android.barcode.internal.provider.mlkit.processor

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.quanerex.android.action.bar.behavior.internal.BehaviorDelegate
import com.quanerex.android.barcode.internal.exception.BarcodeException
import com.quanerex.android.barcode.internal.provider.mlkit.MLKitScannerProvider
import com.quanerex.android.barcode.internal.provider.mlkit.BarcodeFormats.ONE_D_NAMES
import com.quanerex.android.barcode.internal.provider.mlkit.BarcodeFormats.TWO_D_NAMES
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviourDelegate
import java.util.concurrent.Executor

class MLKitBarcodeProcessor(
    private val mlKitBarcodeScannerFactory: BehaviorDelegate,
    inputImageDelegate: ScannerBehaviourDelegate
) : VisionProcessorBase(inputImageDelegate) {

    var barcodeScanner: BarcodeScanner? = null
    var scannerModes: List<String> = emptyList()
    var listener: BarcodeProcessor? = null

    /**
     * The listener must be an MLKitScannerProvider or the cast throws; with no listener the error
     * is dropped.
     */
    override fun onDetectionError(e: Exception) {
        listener?.let {
            val provider = it as MLKitScannerProvider
            Log2.error("b")
            provider.metricsTrace?.delegate?.tag("process")
            provider.scannerCallback?.onError(
                BarcodeException(e.message ?: "", "scanning", e)
            )
        }
    }

    fun setupBarcodeFormats() {
        Log2.verbose("b")
        val formatNames: MutableList<Int> = mutableListOf()
        // Only the exact strings "barcode" and "qr" select formats; any other mode adds nothing.
        if (scannerModes.contains("barcode")) formatNames.addAll(ONE_D_NAMES)
        if (scannerModes.contains("qr")) formatNames.addAll(TWO_D_NAMES)
        // The mask is the bitwise OR of every selected value. For example, values 1 and 4 give 5.
        // An empty selection gives 0, which BARCODE_FORMATS_MAP lists as ALL_FORMATS.
        val mask: Int = if (formatNames.isNotEmpty()) {
            var first: Int = formatNames.removeAt(0)
            for (i: Int in formatNames) {
                first = first or i
            }
            (first)
        } else {
            0
        }
        val options = BarcodeScannerOptions.Builder().setBarcodeFormats(mask).build()
        // The previous client is closed before it is replaced; on the first call it is still null.
        barcodeScanner?.close()
        barcodeScanner = BarcodeScanning.getClient(options)
    }

    /**
     * This runs after the property initializers, so scannerModes is still empty and the first
     * client is built with mask 0.
     */
    init {
        setupBarcodeFormats()
    }
}
