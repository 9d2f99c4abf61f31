/*
 * Runs once, scheduled by SearchTextWatcher after typing pauses, calling onSearchCancelled and
 * recording the typed query in the shared search state.
 */
package com.quanerex.android.maps.dialog;

import com.quanerex.android.maps.SearchInterface;

import java.util.TimerTask;

/**
 * Search query task
 *
 */
public final class SearchQueryTask extends TimerTask {

    public final String query;
    public final SearchTextWatcher outer;

    public SearchQueryTask(final SearchTextWatcher outer,
                    final String query) {
        this.outer = outer;
        this.query = query;
    }

    @Override
    public void run() {
        SearchInterface searchInterface = outer.searchInterface;
        // Null when the watcher was built without a dialog view; the task then does nothing.
        if (searchInterface != null) {
            searchInterface.onSearchCancelled();
            outer.searchState.setQuery(query);
        }
    }
}
