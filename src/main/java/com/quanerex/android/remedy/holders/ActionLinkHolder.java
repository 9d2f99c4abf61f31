/*
 * Holds a list row whose item view is itself an InputFormActionLink and exposes it through one
 * field; the constructor casts the view, so any other view type fails there.
 */
package com.quanerex.android.remedy.holders;

import android.view.View;

import com.quanerex.android.remedy.core.holders.RemedyViewHolder;
import com.quanerex.android.remedy.widgets.InputFormActionLink;

/**
 * Denotes the View Holder for the Interactive Action Link.
 */
public final class ActionLinkHolder extends RemedyViewHolder {


    public final InputFormActionLink inputFormActionLink;

    public ActionLinkHolder(final View itemView) {
        super(itemView);
        inputFormActionLink = (InputFormActionLink) itemView;
    }
}
