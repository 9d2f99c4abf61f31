package com.quanerex.android.ui.font

import android.content.Context
import android.graphics.Typeface

/**
 * The app's font weights, each with the asset path of its font file. The typeface is loaded once
 * per weight; a missing asset falls back to the system font of the nearest style.
 */
enum class Font(private val defaultFontPath: String, private val fallbackStyle: Int) {
    THIN("fonts/ProximaNova-Thin.otf", Typeface.NORMAL),
    LIGHT("fonts/ProximaNova-Light.otf", Typeface.NORMAL),
    REGULAR("fonts/ProximaNova-Regular.otf", Typeface.NORMAL),
    MEDIUM("fonts/ProximaNova-Medium.otf", Typeface.NORMAL),
    SEMI_BOLD("fonts/ProximaNova-Semibold.otf", Typeface.BOLD),
    BOLD("fonts/ProximaNova-Bold.otf", Typeface.BOLD),
    EXTRA_BOLD("fonts/ProximaNova-Extrabold.otf", Typeface.BOLD),
    BLACK("fonts/ProximaNova-Black.otf", Typeface.BOLD);

    /** The font file the application set for this weight ([paths]), else the built-in one. */
    val fontPath: String
        get() = paths[this] ?: defaultFontPath

    @Volatile
    private var cached: Typeface? = null

    fun typeface(context: Context): Typeface {
        cached?.let { return it }
        val loaded = try {
            Typeface.createFromAsset(context.assets, fontPath)
        } catch (e: RuntimeException) {
            Typeface.defaultFromStyle(fallbackStyle)
        }
        cached = loaded
        return loaded
    }

    companion object {
        /** The application's font file per weight, set once at start (BaseApplication.initFonts). */
        @JvmStatic
        var paths: Map<Font, String> = emptyMap()
    }
}
