package com.quanerex.android.flox.engine.widgets.search;

/**
 * Told the query of a flox search view each time the user changes or submits it.
 */
public interface SearchQueryListener {
    void onQueryChanged(String query);
}
