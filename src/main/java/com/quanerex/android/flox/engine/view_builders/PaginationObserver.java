/*
 * LiveData observer for a paginated list brick that, on each change, replaces the pagination
 * scroll listener of the list's NestedScrollView. It reads the pagination event from the brick's
 * current data rather than from the emitted value. It then builds a new PaginationState with a
 * KindResolver handler and installs a new listener, with hasMore derived from that event. Because
 * the scroll view is held weakly, the observer does nothing once the view is gone.
 */
package com.quanerex.android.flox.engine.view_builders;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.flox_models.PaginatedListBrickData;

import java.lang.ref.WeakReference;

public final class PaginationObserver implements Observer<PaginatedListBrickData> {

    public final PaginatedListBrickViewBuilder builder;

    /**
     * Holds the NestedScrollView; the reference is raw-typed, so onChanged casts what it returns.
     */
    public final WeakReference viewRef;

    public final FloxBrick brick;

    public final Flox flox;

    public PaginationObserver(
        final PaginatedListBrickViewBuilder viewBuilder,
        final WeakReference nestedScrollViewWeakReference,
        final FloxBrick brick,
        final Flox flox) {
        super();
        builder = viewBuilder;
        viewRef = nestedScrollViewWeakReference;
        this.brick = brick;
        this.flox = flox;
    }

    @Override
    public void onChanged(final PaginatedListBrickData paginatedListBrickData) {

        final NestedScrollView scrollView = (NestedScrollView) viewRef.get();
        if (scrollView != null) {
            final FloxEvent<RequestEventData> paginationEvent =
                brick.getData() == null ? null : ((PaginatedListBrickData) brick.getData()).getPaginationEvent();

            final PaginatedListBrickViewBuilder builderObject = builder;
            // Each change starts a new state, so the running flag resets to false.
            final PaginationState pgState = new PaginationState();
            pgState.handler = new com.google.firebase.iid.KindResolver(builderObject, paginationEvent, pgState, flox, null);

            final PaginatedListBrickViewBuilder builderRef = builder;
            final boolean hasMore = paginationEvent != null;
            scrollView.setOnScrollChangeListener(new androidx.webkit.a(builderRef, pgState, hasMore));
        }
    }
}
