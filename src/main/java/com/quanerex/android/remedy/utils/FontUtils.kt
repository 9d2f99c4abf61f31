/*
 * Loads one of the app's bundled fonts as a Typeface for a given Font value.
 */
package com.quanerex.android.remedy.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.tortadex.driver.R
import com.quanerex.android.ui.font.Font

abstract class FontUtils {
    companion object {
        private val instance: FontUtils? = null
        /**
         * Holds two entries, REGULAR and SEMI_BOLD; a lookup for any other Font returns null.
         */
        private val fontResources = mapOf(
            Font.REGULAR to R.font.andes_font_regular,
            Font.SEMI_BOLD to R.font.andes_font_semibold,
        )

        // Falls back to the regular font for unmapped fonts; null when the resource is missing
        @JvmStatic
        fun loadTypeface(context: Context, font: Font): Typeface? {
            return try {
                // ResourcesCompat.getFont can itself return null, so the result is nullable even
                // when no exception is thrown.
                ResourcesCompat.getFont(context, fontResources[font] ?: R.font.andes_font_regular)
            } catch (e: Resources.NotFoundException) {
                null
            }
        }
    }
}
