/*
 * Bundles the settings for a text view: color, style, optional bold and link ranges, link color
 * inversion, an untyped money amount, optional font weight and a heading flag.
 */
package com.quanerex.android.andesui.textview.factory

import com.quanerex.android.andesui.message.bodylinks.AndesBodyLinks
import com.quanerex.android.andesui.textview.bodybolds.AndesBodyBolds
import com.quanerex.android.andesui.textview.color.AndesTextViewColor
import com.quanerex.android.andesui.textview.style.AndesTextViewFontWeight
import com.quanerex.android.andesui.textview.style.AndesTextViewStyle

data class AndesTextViewAttrs(
        val andesTextViewColor: AndesTextViewColor,
        val andesTextViewStyle: AndesTextViewStyle,
        val andesTextViewBodyBolds: AndesBodyBolds?,
        val andesTextViewBodyLinks: AndesBodyLinks?,
        val isLinkColorInverted: Boolean,
        val andesTextViewTextViewMoneyAmount: Any? = null,
        val andesTextViewFontWeight: AndesTextViewFontWeight?,
        val andesTextViewIsHeading: Boolean) {

    /**
     * Constructor for plain text: bold ranges, links and money amount are always null, inversion
     * and heading default to false, and font weight defaults to null, so AndesTextViewAttrs(color,
     * style) is enough.
     */
    constructor(
            andesTextViewColor: AndesTextViewColor,
            andesTextViewStyle: AndesTextViewStyle,
            isLinkColorInverted : Boolean = false,
            andesTextViewFontWeight : AndesTextViewFontWeight? = null,
            andesTextViewIsHeading: Boolean = false
    ) : this(
            andesTextViewColor,
            andesTextViewStyle,
            andesTextViewBodyBolds = null,
            andesTextViewBodyLinks = null,
            isLinkColorInverted = isLinkColorInverted,
            andesTextViewTextViewMoneyAmount = null,
            andesTextViewFontWeight = andesTextViewFontWeight,
            andesTextViewIsHeading = andesTextViewIsHeading
    )
}
