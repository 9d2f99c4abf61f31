package com.quanerex.android.andesui.textview.color

/** The default text colour, as the checkbox and list types name it. */
object AndesTextViewColorConstants {
    @JvmField
    val DEFAULT: AndesTextViewColorInterface = AndesTextViewColorPrimary
}
