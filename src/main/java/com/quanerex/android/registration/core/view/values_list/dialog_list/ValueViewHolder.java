package com.quanerex.android.registration.core.view.values_list.dialog_list;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the dialog's value list: the value's name, checked while it is the selected one.
 */
public final class ValueViewHolder extends RecyclerView.ViewHolder {

    public final CheckedTextView name;

    public ValueViewHolder(final View itemView) {
        super(itemView);
        name = itemView.findViewById(android.R.id.text1);
    }
}
