/*
 * Debounces typing in the search box: each change cancels the pending timer, and afterTextChanged
 * schedules a SearchQueryTask 600 ms later, so only the last edit in a burst is recorded. It also
 * shows the clear button and loading view to match the text. The constructor restores the saved
 * query and results from the shared search state before the watcher is attached to the box.
 */
package com.quanerex.android.maps.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.tortadex.driver.R;
import com.quanerex.android.maps.SearchInterface;
import com.quanerex.android.maps.SearchResultMapPoint;
import com.quanerex.android.maps.domain.MapSearchState;

import java.util.List;
import java.util.Timer;

/**
 * Executes text searches to be consumed in search results UI
 *
 */
public final class SearchTextWatcher implements TextWatcher {

    public EditText searchBox;
    public View clearButton;
    public Timer timer;
    public SearchInterface searchInterface;
    public MapSearchState searchState;
    public View resultsView;
    public View loadingView;
    public View emptyView;

    public SearchTextWatcher(FullTextSearchDialog dialog, SearchInterface searchInterface,
                             MapSearchState searchState) {
        // Without a dialog view every field stays null, and scheduled tasks skip because
        // searchInterface is null.
        final View root = dialog.getView();
        if (root != null) {
            resultsView = root.findViewById(R.id.search_results_recycler_view);
            searchBox = (EditText) root.findViewById(R.id.search_box);
            clearButton = root.findViewById(R.id.clear_btn);
            loadingView = root.findViewById(R.id.maps_loading_results);
            emptyView = root.findViewById(R.id.maps_empty_search);
            this.searchState = searchState;
            String query = searchState.getQuery();
            if (!TextUtils.isEmpty(query)) {
                // The watcher is attached only after this constructor returns, so restoring the
                // text here schedules no search.
                searchBox.setText(query);
                searchBox.setSelection(query.length());
            }
            List<SearchResultMapPoint> results = searchState.getSearchResults();
            // Non-null results come from an earlier search and are shown at once instead of
            // searching again.
            if (results != null) {
                setViewVisibility(emptyView, View.INVISIBLE);
                setViewVisibility(loadingView, View.INVISIBLE);
                dialog.showSearchResults(results);
            }
            setViewVisibility(clearButton, searchBox.getText().length() > 0 ? View.VISIBLE : View.GONE);
            this.searchInterface = searchInterface;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (timer != null) {
            // Cancelling discards the pending task and the timer thread, so each edit restarts the
            // 600 ms wait.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void afterTextChanged(Editable childEditable) {
        final String query = childEditable.toString();

        setViewVisibility(clearButton, query.length() > 0 ? View.VISIBLE : View.GONE);

        // An empty query shows no loading view, yet a task is still scheduled below, so clearing
        // the box still records the empty query.
        if (!TextUtils.isEmpty(query)) {
            setViewVisibility(loadingView, View.VISIBLE);
            setViewVisibility(emptyView, View.INVISIBLE);
            setViewVisibility(resultsView, View.INVISIBLE);
        }

        if (timer == null) {
            timer = new Timer();
        }

        // Typing "a" then "b" within 600 ms: the "a" timer is cancelled in onTextChanged, so only
        // a task with "ab" runs, on the timer's background thread.
        timer.schedule(new SearchQueryTask(this, query), 600);
    }

    public void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
