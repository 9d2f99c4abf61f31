package com.quanerex.android.maps.adapters;

import com.quanerex.android.maps.SearchResultMapPoint;

import java.io.Serializable;

/**
 * The interface to allow {@link SearchResultMapPoint} click on search results list.
 *
 */
public interface MapSearchResultsAdapter$SearchResultClickListener extends Serializable {

    /**
     * Handler for item click on search results
     *
     * @param searchResultMapPoint Item clicked by user
     */
    void onClick(SearchResultMapPoint searchResultMapPoint);
}
