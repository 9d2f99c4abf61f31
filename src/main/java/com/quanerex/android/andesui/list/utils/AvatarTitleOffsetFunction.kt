package com.quanerex.android.andesui.list.utils

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * An `Int` function object that given an [AndesListViewHolder] returns the top margin that aligns
 * the avatar with the first two lines of a title longer than two lines, or 0 otherwise.
 * This is calculated after all measure passes is completed.
 */
internal class AvatarTitleOffsetFunction(
    private val viewHolder: AndesListViewHolder
) : () -> Int {

    override fun invoke(): Int {
        return viewHolder
            .titleTextView
            .run {
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                val center = viewHolder.andesListItemAvatar.height / 2

                0.takeIf {
                    // Titles of two lines or fewer give 0. This also keeps lineCount from reaching
                    // the division as zero.
                    lineCount <= 2
                } ?: run {
                    // This is the height of two lines. For example, 90 * 2 / 3 = 60 for a 90px,
                    // three-line title.
                    val singleCharHeight = measuredHeight * 2 / lineCount

                    singleCharHeight / 2 + layoutParams.topMargin - center
                }
            }
    }

}
