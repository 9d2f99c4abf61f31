/*
 * Binds a list of search-result map points to RecyclerView rows showing title, subtitle and icon,
 * and forwards each row tap to the listener given at construction. The list is public and replaced
 * from outside, so whoever swaps it must notify the adapter afterwards.
 */
package com.quanerex.android.maps.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;
import com.quanerex.android.maps.SearchResultMapPoint;

import java.util.LinkedList;
import java.util.List;

public final class SearchResultsAdapter extends RecyclerView.Adapter {

    public final MapSearchResultsAdapter.SearchResultClickListener clickListener;
    /**
     * Starts empty, so the item count is 0 until results are assigned.
     */
    public List<SearchResultMapPoint> results = new LinkedList<>();

    public SearchResultsAdapter(MapSearchResultsAdapter.SearchResultClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SearchResultViewHolder viewHolder = (SearchResultViewHolder) holder;
        final SearchResultMapPoint searchResult = results.get(position);

        viewHolder.title.setText(searchResult.getTitle());
        viewHolder.subtitle.setText(searchResult.getSubtitle());
        // An icon id of 0 means none, so the default pin drawable is shown instead.
        viewHolder.icon.setImageResource(searchResult.getIcon() == 0 ? R.drawable.maps_pin_icon
                : searchResult.getIcon());
        // Reset on every bind because rows are recycled and must report the point they now show.
        viewHolder.itemView.setOnClickListener(v -> onPointClicked(searchResult));

        // Decided from the text just set: an empty title or subtitle becomes GONE and takes no
        // space in the row.
        viewHolder.title.setVisibility(viewHolder.title.getText().length() > 0 ? View.VISIBLE : View.GONE);
        viewHolder.subtitle.setVisibility(viewHolder.subtitle.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    private void onPointClicked(final SearchResultMapPoint point) {
        clickListener.onClick(point);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.inflate(parent, R.layout.maps_search_result_row, parent, false);
        return new SearchResultViewHolder(root);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }
}
