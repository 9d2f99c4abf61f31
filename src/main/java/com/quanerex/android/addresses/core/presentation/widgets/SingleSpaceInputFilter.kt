/*
 * Input filter that drops a lone typed space when the field is empty or the space would sit next
 * to an existing one, passing all other input through.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.text.InputFilter
import android.text.Spanned

object SingleSpaceInputFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence =
        if (source == " ") {
            // In "Main St", typing a space at index 4 is dropped because dest[4] is already a
            // space.
            if (dest.isNullOrEmpty()) {
                ""
            } else if (dstart > 0 && dest[dstart - 1] == ' ') {
                ""
            } else if (dest.length > dstart && dest[dstart] == ' ') {
                ""
            } else {
                source
            }
        } else {
            source
        }
}
