package com.quanerex.android.scanner.base.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.quanerex.android.login.LayoutChangeListener

/**
 * A view which renders a series of custom graphics to be overlayed on top of an associated preview
 * (i.e., the camera preview). Each graphic is a [Graphic] drawn on the overlay's canvas.
 * This view has a default flag value of 0.
 *
 * @param context An instance of the underlying context used to run the view.
 * @param attrs A collection of attribute values passed to the view from its creator.
 */
open class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Guards the graphics list and the preview size and transform fields, so they can change from
     * any thread while onDraw reads them.
     */
    val lock = Any()
    val graphics = ArrayList<Graphic>()

    private var previewWidth = 0
    private var previewHeight = 0
    @JvmField
    var scaleFactor = 1.0f
    @JvmField
    var offsetX = 0.0f
    @JvmField
    var offsetY = 0.0f

    var needsUpdate = true

    init {
        // Listens for layout changes of this view
        addOnLayoutChangeListener(
            LayoutChangeListener(
                this,
                1
            )
        )
    }

    /**
     * Removes all graphics from the overlay.
     */
    fun clearGraphics() {
        synchronized(lock) {
            graphics.clear()
        }
        // postInvalidate rather than invalidate, so this can be called off the UI thread.
        postInvalidate()
    }

    /**
     * Sets the size of the camera preview.
     */
    internal fun setPreviewSize(width: Int, height: Int) {
        // Negative sizes are ignored; zero is stored but leaves the transformation untouched until
        // both sizes are positive.
        if (width < 0 || height < 0) return

        synchronized(lock) {
            previewWidth = width
            previewHeight = height
            // Forces the next onDraw to recompute scale and offsets.
            needsUpdate = true
        }
        postInvalidate()
    }

    /**
     * Updates the transformation of the graphics.
     */
    private fun updateTransformation() {
        // Called only from onDraw under the lock; zero preview sizes are skipped to avoid dividing
        // by zero.
        if (needsUpdate && (previewWidth > 0 && previewHeight > 0)) {
            val viewAspectRatio = width / height.toFloat()
            val imageAspectRatio = previewWidth / previewHeight.toFloat()

            offsetX = 0.0f
            offsetY = 0.0f
            // Wider view scales to width and centers the vertical overflow. E.g. view 1080x1920
            // (0.5625) and preview 480x640 (0.75) take the else branch: scale 1920/640 = 3,
            // offsetX = (1920*0.75 - 1080)/2 = 180.
            if (viewAspectRatio > imageAspectRatio) {
                scaleFactor = width / previewWidth.toFloat()
                offsetY = (width / imageAspectRatio - height) / 2
            } else {
                scaleFactor = height / previewHeight.toFloat()
                offsetX = (height * imageAspectRatio - width) / 2
            }
            needsUpdate = false
        }
    }

    /**
     * Draws the overlay with its associated graphics objects.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawing while holding the lock keeps the list from changing mid-iteration.
        synchronized(lock) {
            updateTransformation()
            for (graphic in graphics) {
                graphic.draw(canvas)
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
