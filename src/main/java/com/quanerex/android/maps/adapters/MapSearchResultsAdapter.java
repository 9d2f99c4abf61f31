package com.quanerex.android.maps.adapters;

import com.quanerex.android.maps.SearchResultMapPoint;

import java.io.Serializable;

/**
 * Search results on the map; {@link SearchResultClickListener} is told the result tapped.
 */
public final class MapSearchResultsAdapter {

    private MapSearchResultsAdapter() {
    }

    /**
     * The interface to allow {@link SearchResultMapPoint} click on search results list.
     *
     */
    public interface SearchResultClickListener extends Serializable {

        /**
         * Handler for item click on search results
         *
         * @param searchResultMapPoint Item clicked by user
         */
        void onClick(SearchResultMapPoint searchResultMapPoint);
    }
}
