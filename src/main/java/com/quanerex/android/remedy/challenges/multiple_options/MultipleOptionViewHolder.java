/*
 * Plain list row holder for a multiple-option item; it keeps the row view and adds no state.
 */
package com.quanerex.android.remedy.challenges.multiple_options;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MultipleOptionViewHolder extends RecyclerView.ViewHolder {
    public MultipleOptionViewHolder(View view) {
        super(view);
    }
}
