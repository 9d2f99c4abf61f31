/*
 * Groups resolved rendering values for a text view: final color int, size, weight, typeface, line
 * height, spanned and raw text, movement method, line break, style, optional bullet data and a
 * heading flag, compared field by field as a data class.
 */
package com.quanerex.android.andesui.textview.factory

import android.graphics.Typeface
import android.text.method.MovementMethod
import com.quanerex.android.andesui.textview.style.AndesTextViewStyle
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource

data class AndesTextViewConfiguration(
        val color: Int,
        val textSize: Float,
        val textWeight: Int,
        val textFont: Typeface,
        val lineHeight: Int,
        val spannedText: CharSequence,
        val text: CharSequence?,
        val movementMethod: MovementMethod?,
        val lineBreak: CharSequence,
        val textViewStyle: AndesTextViewStyle,
        val bullet: Any? = null,
        val bulletStyle: OnboardingDataSource? = null,
        val isHeading: Boolean
)
