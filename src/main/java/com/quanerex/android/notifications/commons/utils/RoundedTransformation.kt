package com.quanerex.android.notifications.commons.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader

/**
 * Crops a notification thumbnail to the largest centred circle it holds.
 */
class RoundedTransformation {

    /** Null for a null bitmap; otherwise a new square bitmap with the circle on a clear background. */
    fun getCroppedBitmap(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) {
            return null
        }
        val size = minOf(bitmap.width, bitmap.height)
        val left = (bitmap.width - size) / 2f
        val top = (bitmap.height - size) / 2f
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val matrix = android.graphics.Matrix()
        matrix.setTranslate(-left, -top)
        shader.setLocalMatrix(matrix)
        paint.shader = shader
        val radius = size / 2f
        Canvas(output).drawCircle(radius, radius, radius, paint)
        return output
    }
}
