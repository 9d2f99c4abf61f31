package com.quanerex.android.registration.core.view.values_list.dialog_list;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the dialog's subvalue list: the subvalue's name, checked while it is the selected one.
 */
public final class SubvalueViewHolder extends RecyclerView.ViewHolder {

    public final CheckedTextView name;

    public SubvalueViewHolder(final View itemView) {
        super(itemView);
        name = itemView.findViewById(android.R.id.text1);
    }
}
