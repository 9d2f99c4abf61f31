/*
 * Serializable contract for a map search UI covering the query, header and search views, progress,
 * results display, clearing and cancellation.
 */
package com.quanerex.android.maps;

import android.view.View;

import java.io.Serializable;

public interface SearchInterface extends Serializable {
    void clearSearch();

    String getSearchQuery();

    View getHeaderView();

    View getSearchView();

    void hideProgress();

    void onSearchCancelled();

    void showProgress();

    void showSearchResults();
}
