package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A display pattern for digits: each [representation] character of [pattern] takes one digit, the
 * other characters are shown as they are. For example "##/##/####" turns "12052020" into
 * "12/05/2020".
 */
@Parcelize
class Mask(
    @SerializedName("pattern") val pattern: String = "",
    @SerializedName("representation") val representation: Char = '#'
) : Parcelable {

    /** The digits of [text] laid into the pattern, stopping after the last digit. */
    fun apply(text: String): String {
        val digits = text.filter { it.isDigit() }
        val out = StringBuilder()
        var next = 0
        for (c in pattern) {
            if (next >= digits.length) break
            if (c == representation) {
                out.append(digits[next++])
            } else {
                out.append(c)
            }
        }
        return out.toString()
    }

    /** Where the cursor goes in the masked text after [index] digits. */
    fun getCursorPosition(index: Int): Int {
        if (index == 0) return 0
        var seen = 0
        for (i in pattern.indices) {
            if (pattern[i] == representation) {
                seen++
                if (seen == index) return i + 1
            }
        }
        return pattern.length
    }
}
