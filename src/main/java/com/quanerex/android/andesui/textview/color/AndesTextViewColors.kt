package com.quanerex.android.andesui.textview.color

/** The default text colour (primary). */
object AndesTextViewColors {
    @JvmField
    val DEFAULT: AndesTextViewColorInterface = AndesTextViewColorPrimary
}
