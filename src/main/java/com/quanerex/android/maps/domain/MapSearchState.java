/*
 * Holds a map search query string and its list of result points as one serializable value, read
 * and written through plain getters and setters.
 */
package com.quanerex.android.maps.domain;

import com.quanerex.android.maps.SearchResultMapPoint;

import java.io.Serializable;
import java.util.List;

public final class MapSearchState implements Serializable {
    private List<SearchResultMapPoint> searchResults;
    private String query;

    /**
     * Never returns null: a query that was never set, or set to null, reads as an empty string.
     */
    public String getQuery() {
        return query == null ? "" : query;
    }

    /**
     * Unlike getQuery, this returns null until setSearchResults has been called.
     */
    public List<SearchResultMapPoint> getSearchResults() {
        return searchResults;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setSearchResults(List<SearchResultMapPoint> searchResults) {
        this.searchResults = searchResults;
    }
}
