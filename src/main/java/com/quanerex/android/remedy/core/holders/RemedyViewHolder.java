package com.quanerex.android.remedy.core.holders;

import android.view.View;

import androidx.recyclerview.widget.d2;

/**
 * Base holder for remedy lists. Subclasses supply the item view.
 */
public abstract class RemedyViewHolder extends d2 {
    public RemedyViewHolder(View view) {
        super(view);
    }
}
