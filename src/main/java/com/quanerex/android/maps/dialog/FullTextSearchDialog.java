/*
 * Shows a dialog for typing full-text searches and listing their results. onCreateView inflates
 * the layout and caches its views; onActivityCreated then reads three serialized arguments and,
 * only when all are present, wires the buttons, the results adapter, optional empty and loading
 * views and a text watcher. showSearchResults stores results in the shared search state, hands
 * them to the adapter and switches the empty and loading views. The order matters: wiring needs
 * the cached views, and showSearchResults needs the adapter and state set in onActivityCreated.
 */
package com.quanerex.android.maps.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;
import com.quanerex.android.maps.SearchInterface;
import com.quanerex.android.maps.SearchResultMapPoint;
import com.quanerex.android.maps.adapters.MapSearchResultsAdapter;
import com.quanerex.android.maps.adapters.SearchResultsAdapter;
import com.quanerex.android.maps.domain.MapSearchState;

import java.util.List;

/**
 * Fragment Dialog to perform full text searches and show the results in a list.
 *
 */
public class FullTextSearchDialog extends DialogFragment {

    public EditText searchBox;
    public ImageView closeButton;
    public ImageView clearButton;
    public RecyclerView resultsRecyclerView;
    public ViewGroup resultsContainer;
    /**
     * Read from the arguments and shared with the text watcher and query task, which record the
     * query; this class records the results.
     */
    public MapSearchState searchState;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The arguments bundle must be set; if getArguments returns null this chain throws
        // NullPointerException.
        SearchInterface searchBoxInterface = (SearchInterface) getArguments()
                .getSerializable("search_box_interface");
        MapSearchResultsAdapter.SearchResultClickListener searchResultClickListener = (MapSearchResultsAdapter.SearchResultClickListener) getArguments()
                .getSerializable("search_result_click_listener");
        searchState = (MapSearchState) getArguments().getSerializable("search_state");

        // If any of the three arguments is missing, no listener, adapter or watcher is attached
        // and the dialog stays inert.
        if (searchResultClickListener != null && searchBoxInterface != null && searchState != null) {
            // Action 0 dismisses the dialog; any other action, here 1, clears the search box.
            closeButton.setOnClickListener(new SearchDialogClickListener(this, 0));
            clearButton.setOnClickListener(new SearchDialogClickListener(this, 1));

            resultsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            resultsRecyclerView.setAdapter(new SearchResultsAdapter(searchResultClickListener));

            // The header doubles as the empty-results view: it gets the id showSearchResults and
            // the watcher look up, and starts visible.
            View header = searchBoxInterface.getHeaderView();
            if (header != null) {
                header.setId(R.id.maps_empty_search);
                header.setVisibility(View.VISIBLE);
                // Gravity is set only after addView because the layout params are assigned by the
                // container during adding; the cast requires that container to be a FrameLayout.
                resultsContainer.addView(header);
                ((FrameLayout.LayoutParams) header.getLayoutParams()).gravity = Gravity.CENTER;
            }

            // The search view serves as the loading indicator, hidden until a query is typed.
            View searchView = searchBoxInterface.getSearchView();
            if (searchView != null) {
                searchView.setId(R.id.maps_loading_results);
                searchView.setVisibility(View.INVISIBLE);
                resultsContainer.addView(searchView);
                ((FrameLayout.LayoutParams) searchView.getLayoutParams()).gravity = Gravity.CENTER;
            }

            // Created after both views are added, since the watcher's constructor finds them by id
            // and restores any earlier query and results.
            searchBox
                    .addTextChangedListener(new SearchTextWatcher(this, searchBoxInterface, searchState));
            searchState.getQuery();
            searchBoxInterface.onSearchCancelled();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MeliDialog);
        Window window = dialog.getWindow();
        if (window == null) {
            return dialog;
        }

        // Resizing keeps the results visible above the soft keyboard instead of letting it cover
        // them.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.windowAnimations = R.style.maps_search_result_dialog_animation;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.maps_search_dialog, container);

        // Lets back presses dismiss the dialog.
        setCancelable(true);

        searchBox = (EditText) root.findViewById(R.id.search_box);
        searchBox.requestFocus();
        closeButton = (ImageView) root.findViewById(R.id.close_btn);
        clearButton = (ImageView) root.findViewById(R.id.clear_btn);
        resultsRecyclerView =
                (RecyclerView) root.findViewById(R.id.search_results_recycler_view);
        resultsContainer =
                (ViewGroup) root.findViewById(R.id.search_results_main_container);

        return root;
    }

    @Override
    public void onDestroyView() {
        // Detaches the header and search views added in onActivityCreated, so they have no parent
        // if they are added to a recreated view later.
        resultsContainer.removeAllViews();
        super.onDestroyView();
    }

    /**
     * Null-tolerant because the empty and loading views exist only when the search interface
     * supplied them.
     */
    public void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void showSearchResults(List<SearchResultMapPoint> pois) {
        // Stored in the state first, so a watcher built later can restore these results.
        searchState.setSearchResults(pois);
        View loadingView;
        View emptyView;

        setViewVisibility(resultsRecyclerView, View.VISIBLE);
        SearchResultsAdapter adapter = (SearchResultsAdapter) resultsRecyclerView.getAdapter();
        // The list reference itself is handed to the adapter.
        adapter.results = pois;
        adapter.notifyDataSetChanged();
        View root = getView();
        if (root != null) {
            emptyView = root.findViewById(R.id.maps_empty_search);
            loadingView = root.findViewById(R.id.maps_loading_results);
            // An empty list shows the empty view and a non-empty one hides it; the loading view is
            // hidden either way.
            setViewVisibility(emptyView, pois.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            setViewVisibility(loadingView, View.INVISIBLE);
        }
    }
}
