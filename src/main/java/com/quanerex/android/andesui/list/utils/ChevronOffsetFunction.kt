package com.quanerex.android.andesui.list.utils

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanerex.android.andesui.list.AndesListItemConfig

/**
 * An `Int` function object that given an [AndesListViewHolder], [AndesListItemConfig] and a [ImageView]
 * returns the offset that keeps the chevron centered in respect to the other elements of the item
 * View after all measure passes is completed.
 */
internal class ChevronOffsetFunction(
    private val viewHolder: AndesListViewHolder,
    private val itemConfig: AndesListItemConfig,
    private val chevron: ImageView
): () -> Int {

    override fun invoke(): Int {
        return chevron.run {
            if (itemConfig.avatar != null) {
                // Integer division, so odd heights lose half a pixel.
                val currentCenter = height / 2
                val shouldBeCentered = viewHolder.andesListItemAvatar.height / 2

                val layoutParams = viewHolder
                    .andesListItemAvatar
                    .layoutParams as ConstraintLayout.LayoutParams

                // Half the avatar height plus its top margin, minus half the chevron height. For
                // example, 48/2 + 8 - 24/2 = 20.
                shouldBeCentered + layoutParams.topMargin - currentCenter
            } else {
                // With no avatar, the chevron is aligned with the title instead.
                val layoutParams = viewHolder
                    .titleTextView
                    .layoutParams as ConstraintLayout.LayoutParams

                val currentCenter = height / 2
                val shouldBeCentered = viewHolder.titleHeight() / 2

                shouldBeCentered + layoutParams.topMargin - currentCenter
            }
        }
    }
}
