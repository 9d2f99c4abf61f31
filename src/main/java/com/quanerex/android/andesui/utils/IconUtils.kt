package com.quanerex.android.andesui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.quanerex.android.andesui.color.AndesColor

/** Icons drawn for the design system's components. */
object IconUtils {

    /**
     * [icon] tinted with [tint], centred on a circle of [backgroundColor] of [diameter] pixels
     * (the icon keeps its own size, at most the diameter).
     */
    @JvmStatic
    fun buildCircularIcon(icon: BitmapDrawable, context: Context, tint: AndesColor, backgroundColor: Int, diameter: Int): Drawable {
        val bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val circle = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }
        val radius = diameter / 2f
        canvas.drawCircle(radius, radius, radius, circle)
        drawCentered(canvas, icon, context, tint, diameter)
        return BitmapDrawable(context.resources, bitmap)
    }

    /** [icon] tinted with [tint] on a circle of [backgroundColor], [size] pixels across (as a pill's icon). */
    @JvmStatic
    fun buildTintedIcon(icon: BitmapDrawable, context: Context, tint: AndesColor, backgroundColor: Int, size: Int): Drawable =
        buildCircularIcon(icon, context, tint, backgroundColor, size)

    private fun drawCentered(canvas: Canvas, icon: BitmapDrawable, context: Context, tint: AndesColor, size: Int) {
        val source = icon.bitmap ?: return
        val width = minOf(source.width, size)
        val height = minOf(source.height, size)
        val left = (size - width) / 2f
        val top = (size - height) / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            colorFilter = PorterDuffColorFilter(tint.colorInt(context), PorterDuff.Mode.SRC_IN)
        }
        canvas.drawBitmap(
            source,
            null,
            android.graphics.RectF(left, top, left + width, top + height),
            paint
        )
    }
}
