package com.quanerex.android.andesui.thumbnail.size

import android.content.Context

/** The measures a thumbnail of some size draws with, in px. */
interface AndesThumbnailSizeInterface {
    fun diameter(context: Context): Float
    fun iconSize(context: Context): Float
    fun textSize(context: Context): Float
    fun textWidth(context: Context): Float
    fun textHeight(context: Context): Float
    fun radiusSize(context: Context): Float
}

/** Thumbnail diameters (dp), with their icon and text sizes. */
enum class AndesThumbnailSize(val diameterDp: Int, val iconDp: Int, val textSp: Float) : AndesThumbnailSizeInterface {
    SIZE_24(24, 12, 10f),
    SIZE_32(32, 16, 12f),
    SIZE_40(40, 20, 14f),
    SIZE_48(48, 24, 16f),
    SIZE_56(56, 24, 18f),
    SIZE_64(64, 32, 20f),
    SIZE_72(72, 32, 22f),
    SIZE_80(80, 40, 24f);

    private fun px(context: Context, dp: Float) = dp * context.resources.displayMetrics.density

    override fun diameter(context: Context): Float = px(context, diameterDp.toFloat())
    override fun iconSize(context: Context): Float = px(context, iconDp.toFloat())
    override fun textSize(context: Context): Float = textSp * context.resources.displayMetrics.scaledDensity
    override fun textWidth(context: Context): Float = diameter(context)
    override fun textHeight(context: Context): Float = diameter(context)

    /** The corner radius of a square thumbnail: 4dp up to 32dp, 6dp up to 56dp, 8dp above. */
    override fun radiusSize(context: Context): Float =
        px(context, if (diameterDp <= 32) 4f else if (diameterDp <= 56) 6f else 8f)

    /** The measures this size draws with. */
    val size: AndesThumbnailSizeInterface get() = this
}
