/*
 * List row holder for a step option: the constructor makes the holder the row's click listener and
 * finds the option label, and each click forwards the currently bound stepAction to the listener.
 * The stepAction field must be set before clicks; if it is still null, null is passed on.
 */
package com.quanerex.android.remedy.holders;

import android.view.View;
import android.widget.TextView;

import com.tortadex.driver.R;
import com.quanerex.android.remedy.core.holders.RemedyViewHolder;
import com.quanerex.android.remedy.dtos.StepAction;
import com.quanerex.android.remedy.listeners.StepActionListener;

public final class StepActionHolder extends RemedyViewHolder implements View.OnClickListener {

    public final StepActionListener listener;
    public StepAction stepAction;
    public final TextView optionLabel;

    public StepActionHolder(final View itemView, final StepActionListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
        optionLabel = itemView.findViewById(R.id.remedy_item_option);
    }

    @Override
    public void onClick(final View view) {
        listener.onStepAction(this.stepAction);
    }
}
