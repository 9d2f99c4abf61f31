/*
 * Wraps a card list header row view for RecyclerView without adding any binding or state.
 */
package com.quanerex.android.remedy.challenges.card_list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CardListHeaderViewHolder extends RecyclerView.ViewHolder {
    public CardListHeaderViewHolder(View view) {
        super(view);
    }
}
