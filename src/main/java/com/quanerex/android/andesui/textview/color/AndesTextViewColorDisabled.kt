/*
 * Singleton color option that resolves the disabled text color resource for the given context
 * through ContextCompat.
 */
package com.quanerex.android.andesui.textview.color

import android.content.Context
import androidx.core.content.ContextCompat
import com.tortadex.driver.R

object AndesTextViewColorDisabled : AndesTextViewColorInterface {
    override fun getColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.andes_text_color_disabled)
    }
}
