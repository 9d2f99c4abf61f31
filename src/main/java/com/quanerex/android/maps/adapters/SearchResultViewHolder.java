/*
 * Holds the icon, title and subtitle views of one search-result row, looked up by id once when the
 * holder is built so each later bind reuses them.
 */
package com.quanerex.android.maps.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;

public final class SearchResultViewHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    public SearchResultViewHolder(final View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.search_result_icon);
        title = (TextView) itemView.findViewById(R.id.search_result_title);
        subtitle = (TextView) itemView.findViewById(R.id.search_result_subtitle);
    }
}
