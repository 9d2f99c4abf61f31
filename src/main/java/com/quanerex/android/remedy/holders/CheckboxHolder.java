/*
 * Holds a list row whose item view is itself an InputFormCheckboxItem; the constructor casts the
 * view, so any other view type fails there.
 */
package com.quanerex.android.remedy.holders;

import android.view.View;

import com.quanerex.android.remedy.core.holders.RemedyViewHolder;
import com.quanerex.android.remedy.widgets.InputFormCheckboxItem;

/**
 * Denotes the holder for Checkbox item .
 */
public final class CheckboxHolder extends RemedyViewHolder {


    public final InputFormCheckboxItem checkbox;

    public CheckboxHolder(final View itemView) {
        super(itemView);
        checkbox = (InputFormCheckboxItem) itemView;
    }
}
