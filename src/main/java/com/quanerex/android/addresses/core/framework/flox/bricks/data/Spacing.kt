/*
 * Holds optional per-side dimensions and applies them to a view as margins or as padding,
 * converting each to pixels with the view's context. Sides left null keep the view's current
 * value.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import android.view.View
import android.view.ViewGroup
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class Spacing(
    val top: Dimension? = null,
    val left: Dimension? = null,
    val right: Dimension? = null,
    val bottom: Dimension? = null,
) : Serializable {

    fun setAsMargin(view: View) {
        // Views whose layout params hold no margins are left unchanged.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return

        left?.let { params.leftMargin = it.getDimensionPixelSize(view.context) }
        top?.let { params.topMargin = it.getDimensionPixelSize(view.context) }
        right?.let { params.rightMargin = it.getDimensionPixelSize(view.context) }
        bottom?.let { params.bottomMargin = it.getDimensionPixelSize(view.context) }

        // Assigning the params back makes the view lay out again with the new margins.
        view.layoutParams = params
    }

    fun setAsPadding(view: View) {
        // setPadding sets all four sides at once, so null sides fall back to the current padding.
        val left = left?.getDimensionPixelSize(view.context) ?: view.paddingLeft
        val right = right?.getDimensionPixelSize(view.context) ?: view.paddingRight
        val top = top?.getDimensionPixelSize(view.context) ?: view.paddingTop
        val bottom = bottom?.getDimensionPixelSize(view.context) ?: view.paddingBottom
        view.setPadding(left, top, right, bottom)
    }
}
