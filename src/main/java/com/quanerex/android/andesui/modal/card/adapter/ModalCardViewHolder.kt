package com.quanerex.android.andesui.modal.card.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R

/**
 * A page of a card modal carousel: its header views ([binding]); the header text is centred when
 * the title takes [centeredLineCount] lines.
 */
class ModalCardViewHolder(itemView: View, val centeredLineCount: Int) : RecyclerView.ViewHolder(itemView) {

    /** The page's header views: its title and the header type row. */
    class Binding(val title: TextView, val headerType: View)

    val binding = Binding(
        itemView.findViewById(R.id.andes_modal_card_header_title),
        itemView.findViewById(R.id.header_type)
    )
}
