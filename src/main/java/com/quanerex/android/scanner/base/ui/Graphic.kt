package com.quanerex.android.scanner.base.ui

import android.graphics.Canvas

/**
 * Defines a graphic object for rendering for scannable image overlays.
 */
abstract class Graphic {
    /**
     * The overlay this graphic is drawn on.
     */
    @JvmField
    var overlay: GraphicOverlay? = null

    /**
     * Returns the view overlay associated with this graphic.
     */
    fun getOverlay(): GraphicOverlay {
        // Throws when the graphic is not attached to an overlay; read the field directly to handle
        // null.
        return overlay ?: throw NullPointerException("GraphicOverlay cannot be null")
    }

    /**
     * Draw the graphic on the supplied canvas.
     */
    abstract fun draw(canvas: Canvas)
}
