package com.quanerex.android.andesui.modal.card.adapter

import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.andesui.databinding.CardViewHeaderBinding

/**
 * A page of a card modal carousel: its header [binding]; the header text is centred when the
 * title takes [centeredLineCount] lines.
 */
class ModalCardViewHolder(val binding: CardViewHeaderBinding, val centeredLineCount: Int) :
    RecyclerView.ViewHolder(binding.root)
