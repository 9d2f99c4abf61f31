/*
 * Caches the views of one search-result row, looking them up once when the holder is created so
 * binding code can set them without calling findViewById again.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;

/**
 * ViewHolder with a title, a description and a divider line.
 */
public final class SearchResultViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView descriptionView;
    public View dividerView;

    public SearchResultViewHolder(@NonNull final View view) {
        super(view);
        // Each lookup yields null if the row layout lacks that id.
        titleView = view.findViewById(R.id.title);
        descriptionView = view.findViewById(com.tortadex.driver.R.id.description);
        dividerView = view.findViewById(com.tortadex.driver.R.id.dividerLine);
    }
}
