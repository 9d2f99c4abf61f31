/*
 * Draws a full-screen overlay with a transparent circle cut at cx, cy and radius, then a stroked
 * figure outline and a progress arc. In inverted mode it fills only a slightly larger circle.
 */
package com.quanerex.android.liveness_detection.liveness.ui

import android.content.Context
import android.graphics.Canvas

internal open class OverlayWithCircleHoleView @JvmOverloads constructor(context: Context) : OverlayWithFigureView(context) {

    var cy: Float = 0.toFloat()
    var cx: Float = 0.toFloat()
    var radius: Float = 0.toFloat()

    override fun drawOverlay(canvas: Canvas) {
        if (invertOverlay) {
            canvas.drawCircle(cx, cy, radius + 0.3f, overlayPaint)
        } else {
            canvas.drawPaint(overlayPaint)
            // The CLEAR transfer mode erases the circle from the overlay painted just before; the
            // base class draws on a software layer.
            canvas.drawCircle(cx, cy, radius, clearOverlayPaint)
            canvas.drawOval(figureRect, backgroundPaint)
            if (progress > 0) {
                // With progress 25 of max 100, the sweep is 90 degrees clockwise from the top at
                // -90.
                val sweep = 360 * progress / max
                canvas.drawArc(figureRect, -90f, sweep, false, progressPaint)
            }
        }
    }


    /**
     * Being final, this keeps the destroyed check for subclasses, which customize drawing through
     * drawOverlay only.
     */
    final override fun onDraw(canvas: Canvas) {
        if (destroyed) return
        super.onDraw(canvas)
        drawOverlay(canvas)
    }
}
