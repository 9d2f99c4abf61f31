package com.quanerex.android.andesui.textfield.factory

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.textfield.links.AndesTextfieldLinks

/**
 * Everything a text field (or text area) is drawn with, resolved from its state and attributes:
 * colours, texts and sizes of the label, helper, counter and placeholder, the fonts, the state
 * icon, the side contents with their margins, the input type and the line count.
 */
data class TextfieldConfig(
    val backgroundColor: AndesColor,
    val helperColor: AndesColor,
    val helper: CharSequence?,
    val helperLinks: AndesTextfieldLinks?,
    val helperSize: Float,
    val helperTypeface: Typeface?,
    val labelColor: AndesColor,
    val label: String?,
    val labelSize: Float,
    val counterColor: AndesColor,
    val counterSize: Float,
    val counter: Int,
    val placeholderColor: AndesColor,
    val placeholder: String?,
    val placeholderSize: Float,
    val typeface: Typeface?,
    val icon: Drawable?,
    val leftComponent: View?,
    val rightComponent: View?,
    val leftComponentLeftMargin: Int?,
    val leftComponentRightMargin: Int?,
    val rightComponentLeftMargin: Int?,
    val rightComponentRightMargin: Int?,
    val inputType: Int?,
    val maxLines: Int?,
    val rightComponentVerticalBias: Float?
)
