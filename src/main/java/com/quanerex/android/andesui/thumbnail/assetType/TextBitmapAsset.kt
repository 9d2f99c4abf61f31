/*
 * Draws the text into a new bitmap sized by the thumbnail size object and returns it as a
 * drawable, with the text's measured box centred in the bitmap. getWidth and getHeight report the
 * same textWidth and textHeight that size the bitmap. Nothing is cached, so each getDrawable call
 * builds and draws a fresh bitmap, and clear has nothing to release.
 */
package com.quanerex.android.andesui.thumbnail.assetType

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.tortadex.driver.R
import com.quanerex.android.andesui.thumbnail.size.AndesThumbnailSizeInterface

internal class TextBitmapAsset(val text: String) : ThumbnailAsset {
    override fun clear() = Unit

    override fun getDrawable(context: Context, size: AndesThumbnailSizeInterface): Drawable {

        val textSize = size.textSize(context)
        // The float sizes are truncated by toInt, and createBitmap throws if either result is zero
        // or negative.
        val bitmapHeight = size.textHeight(context).toInt()
        val bitmapWidth = size.textWidth(context).toInt()

        val typeface = text
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            setTypeface(androidx.core.content.res.ResourcesCompat.getFont(context, R.font.andes_font_regular))
            setTextSize(textSize)
            textAlign = Paint.Align.LEFT
        }

        val textBounds = Rect()

        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply {
            // A fresh canvas clips to the whole bitmap, so this stores the bitmap size in
            // textBounds before the same Rect is reused for the text's bounds.
            getClipBounds(textBounds)
        }

        val cHeight = textBounds.height()
        val cWidth = textBounds.width()

        paint.getTextBounds(typeface, 0, typeface.length, textBounds)
        // Centres the text's box, for example in a 40x40 bitmap with bounds left 1, right 21, top
        // -14 and bottom 0: x = 20 - 10 - 1 = 9 and y = 20 + 7 - 0 = 27, so the glyphs span rows
        // 13 to 27 around the middle row 20.
        val x = cWidth / 2f - textBounds.width() / 2f - textBounds.left
        val y = cHeight / 2f + textBounds.height() / 2f - textBounds.bottom

        canvas.drawText(typeface, x, y, paint)

        return BitmapDrawable(context.resources, bitmap)
    }

    override fun getWidth(
        context: Context,
        size: AndesThumbnailSizeInterface
    ) = size.textWidth(context)

    override fun getHeight(
        context: Context,
        size: AndesThumbnailSizeInterface
    ) = size.textHeight(context)
}
