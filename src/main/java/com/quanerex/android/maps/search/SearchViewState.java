/*
 * Groups the map, the search box and the search listener in final fields, so they can be passed
 * around as one object.
 */
package com.quanerex.android.maps.search;

import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

public final class SearchViewState {
    public final SearchListener listener;
    public final GoogleMap map;
    public final TextView searchBox;

    public SearchViewState(GoogleMap googleMap, TextView textView, SearchListener searchListener) {
        this.map = googleMap;
        this.searchBox = textView;
        this.listener = searchListener;
    }
}
