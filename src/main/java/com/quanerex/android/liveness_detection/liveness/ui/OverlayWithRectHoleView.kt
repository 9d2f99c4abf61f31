/*
 * Draws an overlay with a rounded-rectangle hole at figureRect and traces challenge progress
 * around its outline. Progress becomes a length, progressLength * progress / max, that is spent
 * along eight straight segments, each side drawn in two pieces. Quarter arcs follow segments 0, 2,
 * 4 and 6. drawEdgeLine and drawCornerArc draw each part and return the length to subtract. All
 * geometry fields are public and must be set before drawing; the lateinit corner rects throw if an
 * arc is reached while they are unset.
 */
package com.quanerex.android.liveness_detection.liveness.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF

internal class OverlayWithRectHoleView @JvmOverloads constructor(context: Context) : OverlayWithFigureView(context) {

    @JvmField var cornerRadius: Float = 0.toFloat()

    lateinit var leftTopRectF: RectF
    lateinit var rightTopRectF: RectF
    lateinit var leftBottomRectF: RectF
    lateinit var rightBottomRectF: RectF

    var progressLength: Float = 0.toFloat()
    var horizontalEdgeLength: Float = 0.toFloat()
    var verticalEdgeLength: Float = 0.toFloat()
    var cornerArcLength: Float = 0.toFloat()

    var leftX: Float = 0.toFloat()
    var topX: Float = 0.toFloat()
    var rightX: Float = 0.toFloat()

    var topY: Float = 0.toFloat()
    var bottomY: Float = 0.toFloat()
    var bottomEdgeY: Float = 0.toFloat()

    override fun drawOverlay(canvas: Canvas) {
        if (invertOverlay) {
            canvas.drawRoundRect(figureRect, cornerRadius, cornerRadius, overlayPaint)
        } else {
            canvas.drawPaint(overlayPaint)
            canvas.drawRoundRect(figureRect, cornerRadius, cornerRadius, clearOverlayPaint)
            canvas.drawRoundRect(figureRect, cornerRadius, cornerRadius, backgroundPaint)
            if (progress > 0) {
                // This local shadows the progress field and holds the length left to draw. For
                // example, progressLength 1000 at progress 30 gives 300.
                var progress = progressLength * progress / max
                // Segments 0, 3, 4 and 7 run horizontally and use horizontalEdgeLength; the rest
                // run vertically.
                for (index in 0..7) {
                    // The loop stops once the remaining length is negative. At exactly zero it
                    // goes on and draws zero-length segments.
                    if (progress < 0) {
                        break
                    }
                    if (index == 0 || index == 7 || index == 3 || index == 4) {
                        // A partial edge draws only the remaining length, but the full edge length
                        // is subtracted, so the remainder drops to zero or below.
                        if (progress <= horizontalEdgeLength) {
                            progress -= drawEdgeLine(canvas, index, progress)
                        } else {
                            progress -= drawEdgeLine(canvas, index, horizontalEdgeLength)
                            if (progress > 0) {
                                // For odd segments drawCornerArc draws nothing and returns 0, so
                                // the whole remainder carries over to the next segment.
                                progress -= if (progress <= cornerArcLength) {
                                    drawCornerArc(canvas, index, progress)
                                } else {
                                    drawCornerArc(canvas, index, cornerArcLength)
                                }
                            }
                        }
                    } else if (progress <= verticalEdgeLength) {
                        progress -= drawEdgeLine(canvas, index, progress)
                    } else {
                        progress -= drawEdgeLine(canvas, index, verticalEdgeLength)
                        if (progress > 0) {
                            progress -= if (progress <= cornerArcLength) {
                                drawCornerArc(canvas, index, progress)
                            } else {
                                drawCornerArc(canvas, index, cornerArcLength)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun drawCornerArc(canvas: Canvas, offset: Int, length: Float): Float {
        // The sweep scales with the drawn length; half of cornerArcLength gives 45 degrees. A zero
        // arc length gives a zero sweep instead of dividing by zero.
        val sweep = if (cornerArcLength != 0f) 90 * length / cornerArcLength else 0f
        // Each arc starts where the previous segment ends and sweeps clockwise: top-right from
        // -90, bottom-right from 0, bottom-left from 90 and top-left from -180.
        when (offset) {
            0 -> canvas.drawArc(rightTopRectF, -90f, sweep, false, progressPaint)
            2 -> canvas.drawArc(rightBottomRectF, 0f, sweep, false, progressPaint)
            4 -> canvas.drawArc(leftBottomRectF, 90f, sweep, false, progressPaint)
            6 -> canvas.drawArc(leftTopRectF, -180f, sweep, false, progressPaint)
            else -> return 0f
        }
        // Like the edges, a drawn arc reports its full length, even when only part of it was
        // swept.
        return cornerArcLength
    }

    private fun drawEdgeLine(canvas: Canvas, offset: Int, length: Float): Float {
        // Segments 0, 1, 2 and 7 draw right or down from their start point, and 3 to 6 draw left
        // or up. Each returns its full edge length, whatever length was drawn.
        return when (offset) {
            0 -> {
                canvas.drawLine(topX, topY, topX + length, topY, progressPaint)
                horizontalEdgeLength
            }
            1 -> {
                canvas.drawLine(rightX, topY + cornerRadius, rightX, topY + cornerRadius + length, progressPaint)
                verticalEdgeLength
            }
            2 -> {
                canvas.drawLine(rightX, bottomY, rightX, bottomY + length, progressPaint)
                verticalEdgeLength
            }
            3 -> {
                canvas.drawLine(rightX - cornerRadius, bottomEdgeY, rightX - cornerRadius - length, bottomEdgeY, progressPaint)
                horizontalEdgeLength
            }
            4 -> {
                canvas.drawLine(topX, bottomEdgeY, topX - length, bottomEdgeY, progressPaint)
                horizontalEdgeLength
            }
            5 -> {
                canvas.drawLine(leftX, bottomEdgeY - cornerRadius, leftX, bottomEdgeY - cornerRadius - length, progressPaint)
                verticalEdgeLength
            }
            6 -> {
                canvas.drawLine(leftX, bottomY, leftX, bottomY - length, progressPaint)
                verticalEdgeLength
            }
            7 -> {
                canvas.drawLine(leftX + cornerRadius, topY, leftX + cornerRadius + length, topY, progressPaint)
                horizontalEdgeLength
            }
            else -> 0f
        }
    }

}
