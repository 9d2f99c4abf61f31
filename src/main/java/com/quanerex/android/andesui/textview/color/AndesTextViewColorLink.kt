/*
 * Resolves a link text color for each context, choosing between two color resources by the
 * isInverted flag fixed at construction.
 */
package com.quanerex.android.andesui.textview.color

import android.content.Context
import androidx.core.content.ContextCompat
import com.tortadex.driver.R

class AndesTextViewColorLink(val isInverted: Boolean) : AndesTextViewColorInterface {
    override fun getColor(context: Context): Int {
        // isInverted true gives the white link resource and false gives the accent color; neither
        // branch uses a dedicated link color resource.
        return if (isInverted) {
                ContextCompat.getColor(
                    context,
                    R.color.andes_text_color_white_link
                )
            } else {
                ContextCompat.getColor(
                    context,
                    R.color.andes_accent_color
                )
            }
    }
}
