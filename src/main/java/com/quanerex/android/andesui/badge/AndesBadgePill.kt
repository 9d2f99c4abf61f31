/*
 * Builds a one-line text badge entirely in its init block from the constructor arguments. The
 * hierarchy picks the fill and text colours, the border picks the corner radii, and the size picks
 * the height and text size. None of the arguments is stored, so a different look needs a new
 * instance.
 */
package com.quanerex.android.andesui.badge

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.quanerex.android.andesui.badge.border.AndesBadgePillBorder
import com.quanerex.android.andesui.badge.hierarchy.AndesBadgePillHierarchy
import com.quanerex.android.andesui.badge.size.AndesBadgePillSize
import com.quanerex.android.andesui.badge.type.AndesBadgeType

/**
 * A small pill with a short text, coloured by its type: filled (LOUD) or tinted (QUIET), with the
 * corners its border asks for.
 */
class AndesBadgePill @JvmOverloads constructor(
    context: Context,
    hierarchy: AndesBadgePillHierarchy = AndesBadgePillHierarchy.LOUD,
    type: AndesBadgeType = AndesBadgeType.NEUTRAL,
    border: AndesBadgePillBorder = AndesBadgePillBorder.STANDARD,
    size: AndesBadgePillSize = AndesBadgePillSize.SMALL,
    text: String? = null,
    bold: Boolean = false,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        val density = resources.displayMetrics.density
        val color = ContextCompat.getColor(context, type.colorRes)
        val background = GradientDrawable()
        if (hierarchy == AndesBadgePillHierarchy.LOUD) {
            background.setColor(color)
            setTextColor(ContextCompat.getColor(context, com.tortadex.driver.R.color.andes_white))
        } else {
            // QUIET uses the type colour at alpha 0x26 of 255 as a light tint, with the text in
            // the full colour.
            background.setColor(ColorUtils.setAlphaComponent(color, 0x26))
            setTextColor(color)
        }
        // ROUNDED uses half the height: a SMALL pill (16dp) at density 2 gets 16px radii on a 32px
        // height, so its ends are fully round. Other borders use 4dp.
        val radius = when (border) {
            AndesBadgePillBorder.ROUNDED -> size.heightDp * density / 2
            else -> 4 * density
        }
        // Radii come in x,y pairs, starting at the top left and going clockwise. CORNER zeroes
        // only the first pair, so only the top left corner stays square.
        background.cornerRadii = if (border == AndesBadgePillBorder.CORNER) {
            floatArrayOf(0f, 0f, radius, radius, radius, radius, radius, radius)
        } else {
            FloatArray(8) { radius }
        }
        this.background = background
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size.textSizeSp)
        // This is a minimum height, so larger text can still make the pill taller.
        minHeight = (size.heightDp * density).toInt()
        val padding = (8 * density).toInt()
        setPadding(padding, 0, padding, 0)
        maxLines = 1
        this.text = text
        if (bold) setTypeface(typeface, android.graphics.Typeface.BOLD)
    }
}
