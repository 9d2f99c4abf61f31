package com.quanerex.android.liveness_detection.liveness.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.TypedValue
import android.view.View
import com.tortadex.driver.R

/**
 * View that contains a generic figure to draw the progress of a challenge.
 * See [OverlayWithCircleHoleView], [OverlayWithRectHoleView].
 */
internal abstract class OverlayWithFigureView(context: Context) : View(context) {

    val overlayPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val clearOverlayPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var invertOverlay: Boolean = false
    var progress: Float = 0.toFloat()
    protected var strokeWidthPx: Float = 0.toFloat()
    var destroyed: Boolean = false
    var figureRect: RectF = RectF()
    /**
     * progress is a share of max, e.g. 50 draws half. It is not clamped here.
     */
    val max = 100f
    abstract fun drawOverlay(canvas: Canvas)

    init {
        // The view renders into its own bitmap, so CLEAR erases to transparent pixels and the hole
        // shows whatever lies behind the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        overlayPaint.style = Paint.Style.FILL
        overlayPaint.isAntiAlias = true

        clearOverlayPaint.style = Paint.Style.FILL
        clearOverlayPaint.isAntiAlias = true
        clearOverlayPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.isAntiAlias = true
        // strokeWidthPx is still 0 here, which Android draws as a hairline until setStrokeWidth
        // runs.
        backgroundPaint.strokeWidth = strokeWidthPx

        progressPaint.style = Paint.Style.STROKE
        progressPaint.isAntiAlias = true
        // Round caps extend each end of the arc by half the stroke width.
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.strokeWidth = strokeWidthPx
        // SRC replaces the background stroke pixels under the progress instead of blending with
        // them.
        progressPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    }

    override fun onDraw(canvas: Canvas) {
        if (destroyed) return
        super.onDraw(canvas)
        drawOverlay(canvas)
    }

    /**
     * Sets the background color.
     * @param color a color string accepted by [Color.parseColor]; null or empty uses the default color.
     */
    fun setBackgroundColor(color: String?) {
        backgroundPaint.color = if(!color.isNullOrEmpty()) {
            // Color.parseColor throws IllegalArgumentException on an unrecognised string.
            Color.parseColor(color)
        } else {
            resources.getColor(R.color.andes_transparent)
        }
    }

    /**
     * Sets The overlay color, this is the color for the non-figure part of the overlay.
     *
     * @param color a color string accepted by [Color.parseColor]; null or empty uses the default color.
     */
    fun setOverlayColor(color: String?) {
        overlayPaint.color = if(!color.isNullOrEmpty()) {
            Color.parseColor(color)
        } else {
            resources.getColor(R.color.ld_background)
        }
    }

    /**
     * Sets the progress color.
     * @param color a color string accepted by [Color.parseColor]; null or empty uses the default color.
     */
    fun setProgressColor(color: String?) {
        progressPaint.color =  if(!color.isNullOrEmpty()) {
            Color.parseColor(color)
        } else {
            resources.getColor(R.color.andes_transparent)
        }
    }

    fun setStrokeWidth(dp: Float) {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // Truncated to whole pixels, e.g. 4dp at density 2.75 gives 11px.
        strokeWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt().toFloat()
        backgroundPaint.strokeWidth = strokeWidthPx
        progressPaint.strokeWidth = strokeWidthPx
    }
}
