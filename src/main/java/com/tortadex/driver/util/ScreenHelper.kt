package com.tortadex.driver.util

import android.content.Context

/** Measures of the device's screen. */
object ScreenHelper {

    /** The width of the screen the context is shown on, in pixels. */
    @JvmStatic
    fun getDisplayWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
