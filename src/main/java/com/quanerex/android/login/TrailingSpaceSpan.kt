package com.quanerex.android.login

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Draws the spanned characters followed by a gap, so the digits of a typed code stand apart.
 */
class TrailingSpaceSpan : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) {
            paint.getFontMetricsInt(fm)
        }
        return (paint.measureText(text, start, end) + gapWidth(paint)).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        canvas.drawText(text ?: return, start, end, x, y.toFloat(), paint)
    }

    /** The gap is as wide as a digit of the current font. */
    private fun gapWidth(paint: Paint): Float = paint.measureText("0")
}
