/*
 * Builds a review list with one row per ReviewItems group, showing its title above a stack of
 * DetailView rows, one per contained ReviewItem. Groups are sorted once in the constructor, and
 * each group's items are sorted again on every bind. Both sorts happen in place, so the caller's
 * lists are reordered too.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.review_widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.android.components.ui.component.SwitchingCallback;
import com.tortadex.driver.R;
import com.quanerex.android.devices_sdk.devices.features.SortComparator;
import com.quanerex.android.remedy.unified_onboarding.dtos.ReviewItem;
import com.quanerex.android.remedy.unified_onboarding.dtos.ReviewItems;
import com.quanerex.android.remedy.unified_onboarding.dtos.ReviewList;

import java.util.Collections;
import java.util.List;

public final class ReviewAdapter extends RecyclerView.Adapter {

    public final List<ReviewItems> items;
    public final SwitchingCallback listener;
    public Context context;

    public ReviewAdapter(final ReviewList list, final SwitchingCallback listener) {
        this.items = list.items;
        this.listener = listener;
        // Sorts the list object held by the ReviewList itself, because items is the same
        // reference.
        Collections.sort(this.items, SortComparator.reviewItemsOrderComparator);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Saved for creating DetailViews during binding.
        context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.remedy_ou_review_item_list, parent, false);
        return new ReviewViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ReviewViewHolder viewHolder = (ReviewViewHolder) holder;
        final ReviewItems reviewItems = items.get(position);
        viewHolder.titleView.setText(reviewItems.title);
        // A recycled holder still contains rows from its previous group, so they are removed
        // before the new ones are added.
        viewHolder.containerView.removeAllViews();
        final List<ReviewItem> collection = reviewItems.items;
        Collections.sort(collection, SortComparator.reviewItemOrderComparator);
        for (final ReviewItem item : collection) {
            final DetailView view = new DetailView(context);
            view.setData(item);
            // Each detail row gets its own callback bound to this adapter.
            view.setOnDetailClickListener(new SwitchingCallback(this, 11));
            viewHolder.containerView.addView(view);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
