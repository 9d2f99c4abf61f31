/*
 * Row holder for a selectable action in a form list. A click stores the bound action's value in
 * the form fragment's view model, then dismisses the action-link sheet if it is showing. The
 * action field must be set before a click, and the handler passed in is cast to InputFormFragment
 * on each click.
 */
package com.quanerex.android.remedy.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortadex.driver.R;
import com.quanerex.android.remedy.challenges.fragments.InputFormFragment;
import com.quanerex.android.remedy.core.holders.RemedyViewHolder;
import com.quanerex.android.remedy.dtos.Action;

/**
 * Denotes the View Holder for the Action Link.
 */
public final class ActionHolder extends RemedyViewHolder implements View.OnClickListener {

    public final TextView actionLabel;
    public final FormActionHandler listener;
    public final ImageView actionIcon;
    public Action action;

    public ActionHolder(final View itemView, final FormActionHandler listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
        actionLabel = itemView.findViewById(R.id.action_label);
        actionIcon = itemView.findViewById(R.id.action_icon);
    }

    @Override
    public void onClick(final View view) {
        // The cast throws ClassCastException if the handler is not an InputFormFragment.
        final InputFormFragment inputFormFragment = (InputFormFragment) this.listener;
        inputFormFragment.mainViewModel.setSelectedValue(action.getValue());
        final Fragment sheet = inputFormFragment.actionLinkSheet;
        // Dismisses only when the sheet exists and is not hidden, so a missing or hidden sheet is
        // left alone.
        if (sheet != null && !sheet.isHidden()) {
            inputFormFragment.actionLinkSheet.dismiss();
        }
    }
}
