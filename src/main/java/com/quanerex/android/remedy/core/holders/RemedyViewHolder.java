/*
 * Abstract base for list row holders; it only stores the row view.
 */
package com.quanerex.android.remedy.core.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RemedyViewHolder extends RecyclerView.ViewHolder {
    public RemedyViewHolder(View view) {
        super(view);
    }
}
