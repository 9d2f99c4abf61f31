/*
 * Dispatches a click on a search control to MapView by the action code given at construction. Code
 * 0 saves the camera target and clears the search. Code 1 opens the search dialog. Any other value
 * saves the target and shows progress through searchInterface, which must then be non-null.
 */
package com.quanerex.android.maps.views;

import android.view.View;

import com.quanerex.android.maps.SearchInterface;

public final class SearchClickListener implements View.OnClickListener {

    public final int action;
    public final MapView mapView;

    public SearchClickListener(final MapView mapView, final int action) {
        this.action = action;
        this.mapView = mapView;
    }

    @Override
    public void onClick(final View v) {
        switch (action) {
        case 0:
            mapView.saveLastTarget();
            mapView.searchInterface.clearSearch();
            break;
        case 1:
            mapView.showSearchDialog();
            break;
        default:
            mapView.saveLastTarget();
            final SearchInterface searchInterface = mapView.searchInterface;
            searchInterface.showProgress();
            break;
        }
    }
}
