/*
 * Turns an appearance name from a brick into the text view style and font weight to apply.
 * fromAppearance lowercases the name, splits off a known weight suffix and looks the remaining
 * prefix up among the known styles. An unknown part on either side gives null rather than a
 * default.
 */
package com.quanerex.android.xprod_flox_components.core.framework.flox.common

import com.quanerex.android.andesui.textview.style.AndesTextViewFontWeight
import com.quanerex.android.andesui.textview.style.AndesTextViewFontWeightBold
import com.quanerex.android.andesui.textview.style.AndesTextViewFontWeightRegular
import com.quanerex.android.andesui.textview.style.AndesTextViewFontWeightSemiBold
import com.quanerex.android.andesui.textview.style.AndesTextViewStyle
import com.quanerex.android.andesui.textview.style.AndesTextViewStyleBodyL
import com.quanerex.android.andesui.textview.style.AndesTextViewStyleBodyM
import com.quanerex.android.andesui.textview.style.AndesTextViewStyleBodyS
import com.quanerex.android.andesui.textview.style.AndesTextViewStyleBodyXS
import com.quanerex.android.andesui.textview.style.AndesTextViewStyleTitleL
import com.quanerex.android.andesui.textview.style.AndesTextViewStyleTitleM
import com.quanerex.android.andesui.textview.style.AndesTextViewStyleTitleS
import com.quanerex.android.andesui.textview.style.AndesTextViewStyleTitleXL
import com.quanerex.android.andesui.textview.style.AndesTextViewStyleTitleXS

/**
 * A text appearance named "<style>_<weight>" by a component brick, such as "title_m_semibold" or
 * "body_s_regular": the text view's style and font weight.
 */
class TextAppearance(
    val style: AndesTextViewStyle,
    val fontWeightStyle: AndesTextViewFontWeight
) {
    companion object {
        /**
         * Style prefixes, matched whole after the weight suffix is removed.
         */
        private val styles = mapOf(
            "title_xl" to AndesTextViewStyleTitleXL,
            "title_l" to AndesTextViewStyleTitleL,
            "title_m" to AndesTextViewStyleTitleM,
            "title_s" to AndesTextViewStyleTitleS,
            "title_xs" to AndesTextViewStyleTitleXS,
            "body_l" to AndesTextViewStyleBodyL,
            "body_m" to AndesTextViewStyleBodyM,
            "body_s" to AndesTextViewStyleBodyS,
            "body_xs" to AndesTextViewStyleBodyXS
        )
        /**
         * Weight suffixes. Each is matched with its leading underscore, so "semibold" never also
         * matches "bold": "title_m_semibold" ends with "_semibold" but not with "_bold".
         */
        private val weights = mapOf(
            "regular" to AndesTextViewFontWeightRegular,
            "semibold" to AndesTextViewFontWeightSemiBold,
            "bold" to AndesTextViewFontWeightBold
        )

        /** The appearance named [appearance], ignoring case, or null when it names none. */
        @JvmStatic
        fun fromAppearance(appearance: String): TextAppearance? {
            // Kotlin's lowercase() is locale-independent, so names like "Title_M_Bold" match on
            // any device locale.
            val name = appearance.lowercase()
            val weight = weights.entries.firstOrNull { name.endsWith("_" + it.key) } ?: return null
            // For "body_s_regular" the weight is regular, the prefix "body_s" and the style BodyS.
            // "body_s" alone or "huge_bold" return null at one of the two lookups.
            val style = styles[name.removeSuffix("_" + weight.key)] ?: return null
            return TextAppearance(style, weight.value)
        }
    }
}
