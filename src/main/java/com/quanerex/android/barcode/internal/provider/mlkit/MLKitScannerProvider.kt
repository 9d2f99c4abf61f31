/*
 * Adapts an ML Kit barcode processor and a camera view into a ScannerController. createView builds
 * the processor and the camera factory. setBehaviour pushes formats and drawing options into them,
 * while start, pause and stop open or release the camera. Results reach this class because it
 * registers itself as the processor's listener; the listeners cast it back to read
 * scannerCallback, scannerConfig and metricsTrace.
 */
package com.quanerex.android.barcode.internal.provider.mlkit

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.quanerex.android.action.bar.behavior.internal.BehaviorDelegate
import com.quanerex.android.barcode.behaviour.BarcodeConfig
import com.quanerex.android.barcode.internal.provider.mlkit.processor.BarcodeProcessor
import com.quanerex.android.barcode.internal.provider.mlkit.processor.MLKitBarcodeProcessor
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.metrics.trace.DefaultTrace
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviourDelegate
import com.quanerex.android.scanner.base.camera.CameraViewFactory
import com.quanerex.android.scanner.base.metrics.ScannerMetrics
import com.quanerex.android.scanner.base.ui.ScannerController
import com.quanerex.android.scanner.base.ui.ScannerListener
import com.otaliastudios.cameraview.controls.Flash

class MLKitScannerProvider : ScannerController, BarcodeProcessor {

    var barcodeProcessor: MLKitBarcodeProcessor? = null
    var cameraController: CameraViewFactory? = null
    var scannerConfig: BarcodeConfig? = null
    var scannerCallback: ScannerListener? = null
    var metricsTrace: DefaultTrace? = null
    val cacheKey: com.facebook.cache.common.d = com.facebook.cache.common.d()
    val mlKitFactory: com.google.mlkit.common.internal.model.KindHolder = com.google.mlkit.common.internal.model.KindHolder()
    val metricsManager = ScannerMetrics()

    init {
        Log2.verbose("b")
    }

    override fun stop() {
        Log2.verbose("b")
        cameraController?.let { factory ->
            factory.cameraController.release()
        }
    }

    /**
     * The listener is attached only to a processor that already exists. Called before createView,
     * this stores the callback but the processor gets no listener until setListener is called
     * again.
     */
    override fun setListener(scannerCallback: ScannerListener) {
        this.scannerCallback = scannerCallback
        barcodeProcessor?.listener = this
    }

    /**
     * Each call builds a fresh processor and camera factory, replacing the previous ones. The new
     * processor starts with empty modes, so formats from an earlier setBehaviour must be applied
     * again.
     */
    override fun createView(lifecycleOwner: LifecycleOwner, context: Context): View? {
        val factory = mlKitFactory
        val processor = MLKitBarcodeProcessor(
            factory.b as BehaviorDelegate,
            factory.c as ScannerBehaviourDelegate
        )
        barcodeProcessor = processor
        return CameraViewFactory(processor).also { cameraViewFactory ->
            cameraController = cameraViewFactory
        }.createView(context, lifecycleOwner)
    }

    override fun start() {
        Log2.verbose("b")
        cameraController?.let { factory ->
            // Installs the controller's error handler, hands the frames to the processor and
            // opens the camera.
            factory.cameraController.start()
        }
    }

    override fun setTorch(enable: Boolean) {
        metricsTrace?.delegate?.tag("torch")
        cameraController?.let { factory ->
            factory.cameraController.cameraView?.setFlash(if (enable) Flash.TORCH else Flash.OFF)
        }
    }

    override fun pause() {
        Log2.verbose("b")
        // A new metrics trace is created on pause only once a config has been set; setTorch and
        // the result listeners tag this trace.
        scannerConfig?.let { metricsTrace = metricsManager.createFluxMetrics("barcode_processor", it) as DefaultTrace? }
        cameraController?.let { factory ->
            factory.cameraController.release()
        }
    }

    /**
     * If createView has not run yet, every step except saving the config is skipped, so this
     * should follow createView.
     */
    override fun setBehaviour(scannerConfig: BarcodeConfig) {
        barcodeProcessor?.let { processor ->
            processor.scannerModes = scannerConfig.formats
            // Rebuilds the ML Kit client, because the format mask is fixed when the client is
            // built.
            processor.setupBarcodeFormats()
        }
        barcodeProcessor?.let { processor ->
            processor.drawBoxes = scannerConfig.beepOnScan
        }
        this.scannerConfig = scannerConfig
        scannerConfig.modeLabel?.let { label ->
            cameraController?.let { factory ->
                factory.cameraController.setPreview(label)
            }
        }
        cameraController?.let { factory ->
            factory.cameraController.disableTapGesture(true)
        }
    }
}
