/*
 * Type styles backed by resources: each style object names a text-size dimension, a line-height
 * dimension and the weight it falls back to, and the interface's default methods resolve those
 * dimensions against a context. Title styles (XL down to XS) fall back to semi-bold and body
 * styles (L down to XS) to regular. AndesTextView.setStyle reads textSize and keeps any weight
 * already set, using defaultWeight only when none is. The default style delegates every member to
 * BodyM.
 */
package com.quanerex.android.andesui.textview.style

import android.content.Context
import com.tortadex.driver.R

/** A type style: text size, line height and the weight it uses unless one is set. */
interface AndesTextViewStyle {
    val textSizeRes: Int
    val lineHeightRes: Int
    /**
     * AndesTextView.setStyle uses this only while the view's fontWeight is still null, so a weight
     * set earlier survives a style change.
     */
    val defaultWeight: AndesTextViewFontWeight
    /**
     * getDimension returns px already scaled by density, as a float, so the size must be applied
     * with COMPLEX_UNIT_PX, as setStyle does. Applying it as sp would scale it a second time.
     */
    fun textSize(context: Context): Float = context.resources.getDimension(textSizeRes)
    /**
     * getDimensionPixelSize rounds to whole pixels and keeps any non-zero size at least 1px.
     */
    fun lineHeight(context: Context): Int = context.resources.getDimensionPixelSize(lineHeightRes)
}

/**
 * Title styles all default to semi-bold (600).
 */
object AndesTextViewStyleTitleXL : AndesTextViewStyle {
    override val textSizeRes = R.dimen.andes_text_size_title_xl
    override val lineHeightRes = R.dimen.andes_line_height_title_xl
    override val defaultWeight: AndesTextViewFontWeight = AndesTextViewFontWeightSemiBold
}

object AndesTextViewStyleTitleL : AndesTextViewStyle {
    override val textSizeRes = R.dimen.andes_text_size_title_l
    override val lineHeightRes = R.dimen.andes_line_height_title_l
    override val defaultWeight: AndesTextViewFontWeight = AndesTextViewFontWeightSemiBold
}

object AndesTextViewStyleTitleM : AndesTextViewStyle {
    override val textSizeRes = R.dimen.andes_text_size_title_m
    override val lineHeightRes = R.dimen.andes_line_height_title_m
    override val defaultWeight: AndesTextViewFontWeight = AndesTextViewFontWeightSemiBold
}

object AndesTextViewStyleTitleS : AndesTextViewStyle {
    override val textSizeRes = R.dimen.andes_text_size_title_s
    override val lineHeightRes = R.dimen.andes_line_height_title_s
    override val defaultWeight: AndesTextViewFontWeight = AndesTextViewFontWeightSemiBold
}

object AndesTextViewStyleTitleXS : AndesTextViewStyle {
    override val textSizeRes = R.dimen.andes_text_size_title_xs
    override val lineHeightRes = R.dimen.andes_line_height_title_xs
    override val defaultWeight: AndesTextViewFontWeight = AndesTextViewFontWeightSemiBold
}

/**
 * Body styles all default to regular (400).
 */
object AndesTextViewStyleBodyL : AndesTextViewStyle {
    override val textSizeRes = R.dimen.andes_text_size_body_l
    override val lineHeightRes = R.dimen.andes_line_height_body_l
    override val defaultWeight: AndesTextViewFontWeight = AndesTextViewFontWeightRegular
}

object AndesTextViewStyleBodyM : AndesTextViewStyle {
    override val textSizeRes = R.dimen.andes_text_size_body_m
    override val lineHeightRes = R.dimen.andes_line_height_body_m
    override val defaultWeight: AndesTextViewFontWeight = AndesTextViewFontWeightRegular
}

object AndesTextViewStyleBodyS : AndesTextViewStyle {
    override val textSizeRes = R.dimen.andes_text_size_body_s
    override val lineHeightRes = R.dimen.andes_line_height_body_s
    override val defaultWeight: AndesTextViewFontWeight = AndesTextViewFontWeightRegular
}

object AndesTextViewStyleBodyXS : AndesTextViewStyle {
    override val textSizeRes = R.dimen.andes_text_size_body_xs
    override val lineHeightRes = R.dimen.andes_line_height_body_xs
    override val defaultWeight: AndesTextViewFontWeight = AndesTextViewFontWeightRegular
}

/** The style a text view starts with. */
object AndesTextViewDefaultStyle : AndesTextViewStyle by AndesTextViewStyleBodyM
