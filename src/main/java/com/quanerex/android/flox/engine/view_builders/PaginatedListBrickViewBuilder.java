/*
 * Builds and binds a paginated list brick: an inflated container with a RecyclerView, a
 * NestedScrollView and a SwipeRefreshLayout. buildContainer attaches a fresh PaginatedListAdapter
 * and a vertical LinearLayoutManager. bindView reads the brick's data to set the background, the
 * separator decoration, the pagination scroll listener, pull-to-refresh and the scroll bars. It
 * also registers reload and append listeners on the brick and, when present, observes the brick's
 * LiveData; all of these reach the views through weak references. setLoadingMore shows or hides
 * the adapter's loading row.
 */
package com.quanerex.android.flox.engine.view_builders;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortadex.driver.R;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData;
import com.quanerex.android.flox.engine.flox_models.BackgroundColorProvider;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.flox_models.PaginatedListBrickData;
import com.quanerex.android.flox.engine.flox_models.Scrolling;
import com.quanerex.android.flox.engine.flox_models.Separator;
import com.quanerex.android.flox.engine.widgets.item_decorators.SeparatorItemDecoration;

import java.lang.ref.WeakReference;
import java.util.List;

public final class PaginatedListBrickViewBuilder implements BrickViewBuilder {

    @Override
    public View buildBrick(final Flox flox, final FloxBrick brick) {
        return buildContainer(flox);
    }

    @Override
    public View buildContainer(final Flox flox) {
        //noinspection ConstantConditions
        final View paginatedListBrickView = LayoutInflater.from(flox.getCurrentContext())
                .inflate(R.layout.flox_paginated_list_container, null);
        final RecyclerView recyclerView = paginatedListBrickView.findViewById(R.id.flox_paginated_list_recycler_view);
        // The RecyclerView takes no part in nested scrolling; scroll changes are observed on the
        // outer NestedScrollView instead.
        recyclerView.setNestedScrollingEnabled(false);
        // Each container gets its own adapter, which bindView and the listeners below fetch back
        // with getAdapter and cast.
        recyclerView.setAdapter(new PaginatedListAdapter(flox));
        recyclerView.setLayoutManager(new LinearLayoutManager(flox.getCurrentContext(), RecyclerView.VERTICAL, false));
        return paginatedListBrickView;
    }

    @Override
    public void bindView(final Flox flox, final View view, final FloxBrick brick) {
        // The brick data is cast here to BackgroundColorProvider and below to
        // PaginatedListBrickData, so it must implement both or a ClassCastException follows.
        final BackgroundColorProvider brickData = (BackgroundColorProvider) brick.getData();
        if (brickData != null) {
            final String backgroundColor = brickData.getBackgroundColor();
            // A null or empty color leaves the background unchanged. Any other string must be a
            // form Color.parseColor accepts, such as #RRGGBB, or it throws
            // IllegalArgumentException.
            if (!TextUtils.isEmpty(backgroundColor)) {
                view.setBackgroundColor(Color.parseColor(backgroundColor));
            }
        }
        final RecyclerView recyclerView = view.findViewById(R.id.flox_paginated_list_recycler_view);
        final NestedScrollView nestedScrollView = view.findViewById(R.id.flox_paginated_list_nested_scroll);
        final SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.flox_paginated_list_refresh_layout);

        final Context context = flox.getCurrentContext();
        final PaginatedListBrickData paginatedListBrickData
            = (PaginatedListBrickData) brick.getData();
        final Separator separator = paginatedListBrickData.getSeparator();
        // An index other than -1 is treated as an existing separator decoration, which is then
        // reused.
        final boolean hasDecorators = com.google.mlkit.vision.common.internal.TrackingHelpers.separatorDecorationIndex(recyclerView) != -1;
        // There are three cases. An existing decoration receives the new separator. A disabled
        // separator with no decoration adds nothing. Otherwise one new decoration is added, so
        // rebinding does not stack decorations.
        if (hasDecorators || (separator != null && separator.isDisabled())) {
            if (hasDecorators) {
                final SeparatorItemDecoration separatorDecorator =
                    SeparatorItemDecoration.class
                        .cast(recyclerView.getItemDecorationAt(com.google.mlkit.vision.common.internal.TrackingHelpers.separatorDecorationIndex(recyclerView)));
                // The existing decoration takes the new separator even when that separator is null
                // or disabled.
                separatorDecorator.separator = separator;
            }
        } else {
            recyclerView.addItemDecoration(new SeparatorItemDecoration(context, separator));
        }

        final PaginatedListAdapter adapter = (PaginatedListAdapter) recyclerView.getAdapter();
        final FloxEvent<RequestEventData> paginationEvent = paginatedListBrickData.getPaginationEvent();
        // A missing pagination event means no further pages, so the adapter shows no loading row.
        final boolean hasMore = paginationEvent != null;
        adapter.setBricks(brick.getBricks(), hasMore);

        // At this point hasMore and paginationEvent is initialized.
        final PaginationState pgState = new PaginationState();
        // A new PaginationState starts with running set to false. Its handler is a KindResolver
        // built from this builder, the pagination event, the state itself and flox.
        pgState.handler = new com.google.firebase.iid.KindResolver(this, paginationEvent, pgState, flox, null);
        final boolean hasMoreVar = hasMore;
        // The scroll listener gets the same state and hasMore flag. PaginationObserver later
        // replaces it with a listener built from the brick's current data.
        nestedScrollView.setOnScrollChangeListener(
                new androidx.webkit.a(this, pgState, hasMoreVar));

        final FloxEvent<RequestEventData> refreshEvent = ((PaginatedListBrickData) brick.getData()).getReloadEvent();
        // Without a reload event, pull-to-refresh is disabled.
        if (refreshEvent == null) {
            swipeRefreshLayout.setEnabled(false);
        } else {
            final AppCompatActivity activity = flox.getActivity();
            final TypedValue tv = new TypedValue();
            // Resolves the theme's action bar size to a pixel offset, which becomes the spinner's
            // end position.
            activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            final int start = activity.getResources().getDimensionPixelSize(tv.resourceId);
            // The spinner starts at the top and stops below the action bar, without scaling.
            swipeRefreshLayout.setProgressViewOffset(false, 0, start);
            // Mode 0 makes the listener perform refreshEvent directly and stop the spinner when
            // the event finishes.
            swipeRefreshLayout.setOnRefreshListener(new RefreshListener(flox, refreshEvent, swipeRefreshLayout, 0));
        }

        final Scrolling scrolling = paginatedListBrickData.getScrolling();
        // With no scrolling settings the scroll bar is hidden; overscroll is turned off only when
        // settings exist and disallow it.
        if (scrolling == null) {
            nestedScrollView.setVerticalScrollBarEnabled(false);
        } else {
            nestedScrollView.setVerticalScrollBarEnabled(scrolling.isVisible());
            if (!scrolling.hasOverscroll()) {
                nestedScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        }

        // Weak references keep the brick's listeners from holding the views in memory; once a
        // reference is cleared, the listener does nothing.
        final WeakReference<RecyclerView> recyclerViewWeakReference =
                new WeakReference<>(recyclerView);
        final WeakReference<NestedScrollView> nestedScrollViewWeakReference =
                new WeakReference<>(nestedScrollView);
        final WeakReference<SwipeRefreshLayout> swipeRefreshLayoutWeakReference =
                new WeakReference<>(swipeRefreshLayout);

        brick.setChildrenReloadListener(new ReloadListener() {
            @Override
            public void onReload(final FloxBrick reloadedBrick) {
                final RecyclerView rv = recyclerViewWeakReference.get();
                final NestedScrollView nsv = nestedScrollViewWeakReference.get();
                final SwipeRefreshLayout srl = swipeRefreshLayoutWeakReference.get();
                // The reload goes ahead only while all three views are still reachable.
                if (rv != null && nsv != null && srl != null) {
                    final List<FloxBrick> rBricks = brick.getBricks();
                    final PaginatedListAdapter rAdapter = (PaginatedListAdapter) rv.getAdapter();
                    if (rAdapter != null) {
                        // Re-reads the brick's children but reuses the hasMore captured at bind
                        // time, so a reload replaces the list and keeps the loading row setting.
                        rAdapter.setBricks(rBricks, hasMore);
                    }
                }
            }
        });

        brick.setAppendListener(new AppendListener() {
            @Override
            public void onAppend(final List<FloxBrick> appendedBricks) {
                final RecyclerView rv = recyclerViewWeakReference.get();
                if (rv != null) {
                    final PaginatedListAdapter pla = (PaginatedListAdapter) rv.getAdapter();
                    // Inserted rows start at the old item count. Example: 10 bricks and no loading
                    // row give a count of 10, so 5 appended bricks are announced at positions 10
                    // to 14.
                    final int oldItemCount = pla.getItemCount();
                    pla.bricks.addAll(appendedBricks);
                    // New types are recorded before the notice, so getItemViewType can find them
                    // for the new rows.
                    pla.collectViewTypes(appendedBricks);
                    pla.notifyItemRangeInserted(oldItemCount, appendedBricks.size());
                }
            }
        });

        // Deal with pagination data
        final LiveData liveData = brick.getLiveData();
        // While the activity's lifecycle is active, each change of the brick's LiveData reinstalls
        // the pagination scroll listener through PaginationObserver.
        if (liveData != null) {
            liveData.observe(
                flox.getActivity(),
                new PaginationObserver(
                    this,
                    nestedScrollViewWeakReference,
                    brick,
                    flox));
        }
    }

    /**
     * Finds the RecyclerView by id in the activity and does nothing if none is present. Example:
     * 10 bricks with hasMore give a count of 11, and value false lowers it to 10 and removes row
     * 10. With hasMore off, value true inserts row 10.
     */
    public final void setLoadingMore(Flox flox, boolean value) {
        //noinspection ConstantConditions
        final RecyclerView recyclerView = flox.getActivity().findViewById(R.id.flox_paginated_list_recycler_view);
        if (recyclerView != null) {
            final PaginatedListAdapter floxAdapter = (PaginatedListAdapter) recyclerView.getAdapter();
            int itemCount = floxAdapter.getItemCount();
            if (floxAdapter.hasMore && !value) {
                itemCount--;
                floxAdapter.notifyItemRemoved(itemCount);
            } else if (!floxAdapter.hasMore && value) {
                // hasMore is set before the notice, so the adapter already reports the extra row
                // when RecyclerView asks.
                floxAdapter.hasMore = value;
                floxAdapter.notifyItemInserted(itemCount);
            }
            // When the flag is unchanged, no notice is sent and this write keeps the same value.
            floxAdapter.hasMore = value;
        }
    }
}
