/*
 * Binds a footer row whose text goes into a LinkableLabel with the item's alignment. Size and
 * color are optional, and when null the label keeps its layout defaults. A color must be a string
 * Color.parseColor accepts, such as "#RRGGBB"; otherwise it throws IllegalArgumentException.
 */
package com.quanerex.android.remedy.adapters

import com.quanerex.android.remedy.extensions.setAlignedText
import com.quanerex.android.remedy.extensions.setTextSize
import android.graphics.Color
import android.view.View
import com.tortadex.driver.R
import com.quanerex.android.remedy.dtos.FooterItem
import com.quanerex.android.remedy.dtos.TextArrayAlign
import com.quanerex.android.remedy.widgets.LinkableLabel

class LinkableFooterViewHolder(view: View) : ItemViewHolder(view) {
    override fun bind(obj: Any?) {
        val footerItem = obj as FooterItem

        val textLabel: LinkableLabel = itemView.findViewById(R.id.remedy_item_footer_linkable_text)
        textLabel.setAlignedText(TextArrayAlign(footerItem.align, footerItem.text))

        footerItem.size?.let {
            textLabel.setTextSize(it)
        }

        footerItem.color?.let {
            textLabel.setTextColor(Color.parseColor(it))
        }
    }
}
