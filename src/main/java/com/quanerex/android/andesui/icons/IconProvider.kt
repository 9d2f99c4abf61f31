/*
 * Loads icons through IconProviderStrategy, which resolves a name to a drawable id and redraws any
 * non-bitmap drawable into a bitmap. IconProvider wraps one strategy built on the application
 * context. Each of its name methods forwards to the name lookup, and each of its id methods
 * forwards to the id lookup.
 */
package com.quanerex.android.andesui.icons

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.tortadex.driver.R

/**
 * Loads the design system's icons from the app's drawables, by name or id, always as a
 * [BitmapDrawable] (callers tint and scale bitmaps). An unknown name gives a plain round
 * placeholder, sized from the name's trailing number (e.g. "_24") or 24dp.
 */
class IconProviderStrategy(private val context: Context) {

    fun loadIcon(name: String): Drawable? {
        // getIdentifier returns 0 when no drawable has this name.
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        // A missing name never yields null; only a found id whose drawable fails to load does.
        return if (id != 0) loadIcon(id) else placeholder(sizeFromName(name))
    }

    fun loadIcon(resId: Int): Drawable? {
        // Null when the resource gives no drawable.
        val drawable = ContextCompat.getDrawable(context, resId) ?: return null
        // Already a bitmap, so it is returned without redrawing.
        if (drawable is BitmapDrawable) return drawable
        val density = context.resources.displayMetrics.density
        // Drawables with no intrinsic size report a non-positive value and fall back to 24dp,
        // which is 72px at density 3.
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else (24 * density).toInt()
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else (24 * density).toInt()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // A drawable paints into its bounds, so without this it would paint nothing onto the
        // bitmap.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return BitmapDrawable(context.resources, bitmap)
    }

    /**
     * "ic_close_32" gives 32 and "ic_close" gives 24; a number too large for an Int fails
     * toIntOrNull and also gives 24.
     */
    private fun sizeFromName(name: String): Int =
        Regex("_(\\d+)$").find(name)?.groupValues?.get(1)?.toIntOrNull() ?: 24

    private fun placeholder(sizeDp: Int): Drawable {
        // createBitmap rejects a zero size, so a name ending in "_0" still gets a 1px bitmap.
        val px = (sizeDp * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ContextCompat.getColor(context, R.color.andes_accent_color_500)
        // The radius is half the side, so the circle fills the square bitmap.
        Canvas(bitmap).drawCircle(px / 2f, px / 2f, px / 2f, paint)
        return BitmapDrawable(context.resources, bitmap)
    }
}

/**
 * Forwards every call to one strategy; the name and id variants differ only in their argument
 * type.
 */
class IconProvider(context: Context) {

    /**
     * Uses the application context when there is one, so held drawables don't tie the strategy to
     * the caller's context.
     */
    val iconProviderStrategy = IconProviderStrategy(context.applicationContext ?: context)

    fun loadIcon(name: String): Drawable? = iconProviderStrategy.loadIcon(name)

    fun getIconByName(name: String): Drawable? = iconProviderStrategy.loadIcon(name)

    fun getIconDrawable(name: String): Drawable? = iconProviderStrategy.loadIcon(name)

    fun getIcon(resId: Int): Drawable? = iconProviderStrategy.loadIcon(resId)

    fun getIconById(resId: Int): Drawable? = iconProviderStrategy.loadIcon(resId)
}
