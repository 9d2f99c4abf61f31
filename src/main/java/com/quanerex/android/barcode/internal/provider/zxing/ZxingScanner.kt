/*
 * Wraps a ZXing-based CompoundBarcodeView behind the ScannerController interface so a host can
 * drive barcode scanning. createView must run first, because it assigns the lateinit view that
 * every other method reads. setBehaviour then sets decoder formats, focus mode and framing size
 * from a BarcodeConfig and stores that config. pause reads the stored config to build a trace and
 * choose single or continuous decoding, then resumes the view. The trace it creates is the one
 * setTorch tags, and the decode callback is given this controller itself.
 */
package com.quanerex.android.barcode.internal.provider.zxing

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.CompoundBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.journeyapps.barcodescanner.Size
import com.journeyapps.barcodescanner.camera.CameraSettings
import com.journeyapps.barcodescanner.KindBarcodeCallback
import com.quanerex.android.barcode.behaviour.BarcodeConfig
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.metrics.trace.DefaultTrace
import com.quanerex.android.scanner.base.metrics.ScannerMetrics
import com.quanerex.android.scanner.base.ui.ScannerController
import com.quanerex.android.scanner.base.ui.ScannerListener

class ZxingScanner : ScannerController {

    internal val metrics = ScannerMetrics()

    /**
     * Assigned only in createView; calling any other method before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var compoundScannerView: CompoundBarcodeView

    /**
     * Stays null until setBehaviour finishes; while it is null, pause creates no trace and falls
     * through to continuous decoding.
     */
    internal var config: BarcodeConfig? = null

    internal var scannerCallback: ScannerListener? = null

    /**
     * Replaced on every pause that has a config, so setTorch tags whichever trace the latest pause
     * made; nothing is tagged before the first such pause.
     */
    internal var trace: DefaultTrace? = null

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun stop() {
        // Decoding is halted on the inner barcode view before the compound view is paused.
        val barcodeView = compoundScannerView.barcodeView
        barcodeView.stopDecoding()
        compoundScannerView.pause()
    }

    override fun setTorch(torchOn: Boolean) {
        // The view switches its camera's torch and tells its torch listener.
        if (torchOn) {
            compoundScannerView.setTorchOn()
        } else {
            compoundScannerView.setTorchOff()
        }
        trace?.delegate?.let {
            torchOn.toString()
            it.tag("torch")
        }
    }

    override fun createView(lifecycleOwner: LifecycleOwner, context: Context): View {
        compoundScannerView = CompoundBarcodeView(context)
        return compoundScannerView
    }

    override fun pause() {
        Log2.log("b")
        config?.let {
            // The cast throws ClassCastException if createFluxMetrics returns any other trace
            // type.
            trace = metrics.createFluxMetrics("barcode_processor", it) as DefaultTrace
        }
        compoundScannerView.setStatusText("")
        // Built from this controller, so the callback works through the listener and metrics it
        // holds.
        val callback = KindBarcodeCallback(this)
        // Decode a single result or keep decoding continuously
        when (config?.scaleFactor ?: true) {
            "SINGLE" -> compoundScannerView.decodeSingle(callback)
            else -> compoundScannerView.decodeContinuous(callback)
        }
        // Resumed only after the decode mode is chosen.
        compoundScannerView.resume()
    }

    override fun setBehaviour(scannerConfig: BarcodeConfig) {
        val scannerModes = scannerConfig.formats
        val mode = scannerConfig.mode
        val scannerView = compoundScannerView.barcodeView
        val decoderFactory: DefaultDecoderFactory
        val qr = mutableListOf<BarcodeFormat>()
        val findables = listOf(
            BarcodeFormat.AZTEC, BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.MAXICODE, BarcodeFormat.QR_CODE
        )

        // An empty formats list passes both checks and enables every BarcodeFormat: ["qr"] gives
        // the four 2D formats, ["barcode"] gives all the rest, and [] or both give the full set
        // with no duplicates.
        if (scannerModes.contains("qr") || scannerModes.isEmpty()) {
            qr += findables
        }
        if (scannerModes.contains("barcode") || scannerModes.isEmpty()) {
            qr += BarcodeFormat.values().filterNot {
                findables.contains(it)
            }
        }

        decoderFactory = DefaultDecoderFactory(qr, null, null, INITIAL_STATE)
        scannerView.decoderFactory = decoderFactory
        val cameraSettings = scannerView.cameraSettings
        // Matching is exact and case-sensitive, so "Auto" or any unknown mode gets AUTO, the same
        // as "auto".
        cameraSettings.focusMode = when (mode) {
            "auto" -> CameraSettings.FocusMode.AUTO
            "macro" -> CameraSettings.FocusMode.MACRO
            "infinity" -> CameraSettings.FocusMode.INFINITY
            "continuous" -> CameraSettings.FocusMode.CONTINUOUS
            else -> CameraSettings.FocusMode.AUTO
        }
        cameraSettings.isAutoFocusEnabled = true
        // The modified settings object is assigned back to the view.
        scannerView.cameraSettings = cameraSettings
        // The framing rectangle is sized to the whole display in pixels, read from system
        // resources rather than from the view's own size.
        val width = Resources.getSystem().displayMetrics.widthPixels
        val height = Resources.getSystem().displayMetrics.heightPixels
        scannerView.setFramingRectSize(Size(width, height))
        compoundScannerView.viewFinder.visibility = View.GONE
        // Stored last, so pause only sees a config whose formats and camera settings are already
        // applied.
        config = scannerConfig
    }

    override fun setListener(listener: ScannerListener) {
        scannerCallback = listener
    }

    override fun start() {
        compoundScannerView.barcodeView.stopDecoding()
    }
}
