/*
 * Returns the color int given at construction, but 0, which is also fully transparent black, falls
 * back to the primary text color resource.
 */
package com.quanerex.android.andesui.textview.color

import android.content.Context
import androidx.core.content.ContextCompat
import com.tortadex.driver.R

class AndesTextViewColorCustom(val color: Int) : AndesTextViewColorInterface {
    override fun getColor(context: Context): Int {
        return if (color != 0) {
            color
        } else {
            ContextCompat.getColor(context, R.color.andes_text_color_primary)
        }
    }
}
