package com.quanerex.android.andesui.textview.style

import android.content.Context
import android.graphics.Typeface
import com.quanerex.android.ui.font.Font

/** A font weight: the app's font of that weight, and its numeric weight. */
interface AndesTextViewFontWeight {
    val font: Font
    val weight: Int
    fun typeface(context: Context): Typeface = font.typeface(context)
}

object AndesTextViewFontWeightRegular : AndesTextViewFontWeight {
    override val font = Font.REGULAR
    override val weight = 400
}

object AndesTextViewFontWeightSemiBold : AndesTextViewFontWeight {
    override val font = Font.SEMI_BOLD
    override val weight = 600
}

object AndesTextViewFontWeightBold : AndesTextViewFontWeight {
    override val font = Font.BOLD
    override val weight = 700
}

/** The weight a text view starts with. */
object AndesTextViewDefaultFontWeight : AndesTextViewFontWeight by AndesTextViewFontWeightRegular
