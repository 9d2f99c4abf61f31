/*
 * Caches the views of one option row, looked up once per inflated row so that binding does not
 * repeat findViewById.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.option_widget;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;

public final class OptionViewHolder extends RecyclerView.ViewHolder {

    public View itemView;
    public TextView titleView;
    public TextView descriptionView;
    public TextView buttonTitleView;
    public RadioButton radioButton;
    public View dividerView;

    public OptionViewHolder(final View view) {
        super(view);
        // This field hides the inherited final itemView of the same name, and both point to the
        // same view.
        this.itemView = view;
        titleView = view.findViewById(R.id.title);
        // Any id missing from the row layout leaves its field null.
        descriptionView = view.findViewById(com.tortadex.driver.R.id.description);
        buttonTitleView = view.findViewById(com.tortadex.driver.R.id.buttonTitle);
        radioButton = view.findViewById(com.tortadex.driver.R.id.radioButton);
        dividerView = view.findViewById(com.tortadex.driver.R.id.dividerLine);
    }
}
