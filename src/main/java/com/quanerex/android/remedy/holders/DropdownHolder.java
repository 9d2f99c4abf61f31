/*
 * Holds a list row whose item view is itself a Dropdown; the constructor casts it, so another view
 * type fails there.
 */
package com.quanerex.android.remedy.holders;

import android.view.View;

import com.quanerex.android.remedy.core.holders.RemedyViewHolder;
import com.quanerex.android.remedy.widgets.Dropdown;

/**
 * Denotes the holder for Dropdown item .
 */
public final class DropdownHolder extends RemedyViewHolder {


    public final Dropdown dropdown;

    public DropdownHolder(final View itemView) {
        super(itemView);
        dropdown = (Dropdown) itemView;
    }
}
