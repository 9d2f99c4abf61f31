/*
 * Wraps a single card list item view for RecyclerView without adding any binding or state.
 */
package com.quanerex.android.remedy.challenges.card_list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CardListItemViewHolder extends RecyclerView.ViewHolder {
    public CardListItemViewHolder(View view) {
        super(view);
    }
}
