/*
 * Holds one review group's title view and the LinearLayout into which ReviewAdapter adds a
 * DetailView per item, both looked up once when the row is inflated.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.review_widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;

public final class ReviewViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout containerView;
    public TextView     titleView;

    public ReviewViewHolder(final View view) {
        super(view);
        titleView = view.findViewById(R.id.title);
        containerView = view.findViewById(R.id.container);
    }
}
