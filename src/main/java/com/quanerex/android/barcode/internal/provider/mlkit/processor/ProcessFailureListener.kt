/*
 * On a failed detection task, clears the overlay and redraws it, then passes the exception to the
 * processor's onDetectionError.
 */
package com.quanerex.android.barcode.internal.provider.mlkit.processor

import com.google.android.gms.tasks.OnFailureListener
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.scanner.base.ui.GraphicOverlay

class ProcessFailureListener(
    private val graphicOverlay: GraphicOverlay,
    private val processor: VisionProcessorBase
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        graphicOverlay.clearGraphics()
        graphicOverlay.postInvalidate()
        Log2.debug("e")
        processor.onDetectionError(e)
    }
}
