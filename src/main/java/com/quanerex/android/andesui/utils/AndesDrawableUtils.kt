package com.quanerex.android.andesui.utils

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.quanerex.android.andesui.color.AndesColor

/** Drawables built from the design system's icons. */
object AndesDrawableUtils {

    /** [icon] tinted with [tint] on a circle of [backgroundColor], [size] pixels across. */
    @JvmStatic
    fun buildColoredBitmapDrawable(icon: BitmapDrawable, context: Context, tint: AndesColor, backgroundColor: Int, size: Int): Drawable =
        IconUtils.buildCircularIcon(icon, context, tint, backgroundColor, size)
}

/** Tints and scales icons. */
object DrawableUtils {

    /** A copy of [drawable] scaled to [width] x [height] when both are given, tinted with [color]. */
    @JvmStatic
    fun buildTintedDrawable(drawable: BitmapDrawable, context: Context, width: Int?, height: Int?, color: AndesColor?): BitmapDrawable =
        drawable.scaleAndTint(context, width, height, color)
}

/** The icon as a badge: tinted with [iconColor] on a circle of [backgroundColor], [size] pixels across. */
fun BitmapDrawable.toBadgeIcon(context: Context, iconColor: AndesColor, backgroundColor: Int, size: Int): Drawable =
    IconUtils.buildCircularIcon(this, context, iconColor, backgroundColor, size)
