/*
 * Turns a finished detection task's result into one ScannerResult for the provider's callback and
 * refreshes the overlay. Each barcode with a non-empty raw value becomes a DataResult with its
 * format name, bounding box and frame metadata. The overlay is cleared first and invalidated last,
 * so each frame's graphics are drawn from scratch.
 */
package com.quanerex.android.barcode.internal.provider.mlkit.processor

import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.quanerex.android.barcode.internal.provider.mlkit.BARCODE_FORMATS_MAP
import com.quanerex.android.barcode.internal.provider.mlkit.MLKitScannerProvider
import com.quanerex.android.barcode.internal.provider.mlkit.ui.BarcodeBoundsOverlay
import com.quanerex.android.barcode.internal.provider.mlkit.ui.InputSizeOverlay
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.scanner.base.ui.BoundingBox
import com.quanerex.android.scanner.base.ui.DataResult
import com.quanerex.android.scanner.base.ui.FrameMetadata
import com.quanerex.android.scanner.base.ui.GraphicOverlay
import com.quanerex.android.scanner.base.ui.ScannerResult

class ProcessSuccessListener(
    private val graphicOverlay: GraphicOverlay,
    private val processor: VisionProcessorBase,
    private val frameMetadata: FrameMetadata,
    private val image: InputImage
) : OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        graphicOverlay.clearGraphics()
        // These casts throw if the processor is not an MLKitBarcodeProcessor or the result is not
        // a List.
        val castedProcessor = processor as MLKitBarcodeProcessor
        @Suppress("UNCHECKED_CAST")
        val barcodes = result as List<Barcode>

        Log2.verbose("b")

        if (barcodes.isNotEmpty()) {
            castedProcessor.listener?.let {
                val provider = it as MLKitScannerProvider
                val consolidatedResult = ScannerResult()
                for (barcode in barcodes) {
                    val rawValue = barcode.rawValue
                    if (rawValue != null && rawValue.isNotEmpty()) {
                        val results = DataResult(barcode.rawValue ?: "")
                        // A format that is missing from BARCODE_FORMATS_MAP leaves pattern unset
                        // instead of failing.
                        BARCODE_FORMATS_MAP[barcode.format]?.let { formatName ->
                            results.pattern = formatName
                        }
                        barcode.boundingBox?.let { rect ->
                            results.boundingBox =
                                BoundingBox(rect.left, rect.top, rect.right, rect.bottom)
                        }
                        results.frameMetadata = frameMetadata
                        consolidatedResult.withDataResult(results)
                        // A null scannerConfig counts as false, so no bounds graphic is added.
                        if (provider.scannerConfig?.beepOnScan == true) {
                            provider.cameraController?.let { factory ->
                                factory.cameraController.addGraphic(
                                    BarcodeBoundsOverlay(barcode)
                                )
                            }
                        }
                    }
                }
                // When every barcode has a null or empty value, no callback is made, so an empty
                // ScannerResult is never sent.
                if (consolidatedResult.dataResult.isNotEmpty()) {
                    provider.metricsTrace?.delegate?.tag("process")
                    Log2.verbose("b")
                    provider.scannerCallback?.onResult(consolidatedResult)
                }
            }
        }
        // This runs whether or not any barcode was found. The overlay's lock is held while the
        // shared graphics list is changed.
        if (processor.drawBoxes) {
            val inputSizeOverlay = InputSizeOverlay(image.width, image.height)
            synchronized(graphicOverlay.lock) {
                graphicOverlay.graphics.add(inputSizeOverlay)
            }
        }
        graphicOverlay.postInvalidate()
    }
}
