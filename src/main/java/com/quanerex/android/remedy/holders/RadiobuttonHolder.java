/*
 * Holds a list row whose item view is itself an InputFormRadiobuttonItem and exposes it through
 * one field; the constructor casts the view, so any other view type fails there.
 */
package com.quanerex.android.remedy.holders;

import android.view.View;

import com.quanerex.android.remedy.core.holders.RemedyViewHolder;
import com.quanerex.android.remedy.widgets.InputFormRadiobuttonItem;

/**
 * Denotes the holder for RadiobuttonItem Form item.
 */
public final class RadiobuttonHolder extends RemedyViewHolder {


    public final InputFormRadiobuttonItem radiobutton;

    public RadiobuttonHolder(final View itemView) {
        super(itemView);
        radiobutton = (InputFormRadiobuttonItem) itemView;
    }
}
