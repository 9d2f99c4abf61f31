package com.quanerex.android.andesui.list.utils

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * An `Int` function object that given an [AndesListViewHolder] returns the top margin that keeps
 * the icon centered with the title. This is calculated after all measure passes is completed.
 */
internal class IconOffsetFunction(
    private val viewHolder: AndesListViewHolder
) : () -> Int {

    override fun invoke(): Int {
        return viewHolder
            .titleTextView
            .run {
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                val top = viewHolder.andesListItemIcon.height / 2
                val centered = viewHolder.titleHeight() / 2

                // Half the title height plus its top margin, minus half the icon height. For
                // example, 30/2 + 8 - 24/2 = 11.
                centered + layoutParams.topMargin - top
            }
    }

}
