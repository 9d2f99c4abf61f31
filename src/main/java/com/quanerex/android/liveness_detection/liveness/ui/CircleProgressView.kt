package com.quanerex.android.liveness_detection.liveness.ui

import android.content.Context
import android.graphics.Canvas

/**
 * View used by the overlay flow, it is a circular progress view.
 */
internal class CircleProgressView @JvmOverloads constructor(context: Context) : OverlayWithCircleHoleView(context) {
    override fun drawOverlay(canvas: Canvas) {
        canvas.drawOval(figureRect, backgroundPaint)
        if (progress > 0) {
            // The arc stays centred on 0° (3 o'clock) and widens both ways. Progress 50 gives
            // start -90 and sweep 180; progress 100 draws the full circle.
            val startAngle = -(180 * progress) / max
            val sweep = 360 * progress / max
            canvas.drawArc(figureRect, startAngle, sweep, false, progressPaint)
        }
    }
}
