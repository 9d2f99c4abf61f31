/*
 * Pull-to-refresh listener that performs a Flox event and passes a RefreshDoneCallback for the
 * same layout, so the spinner stops when the event finishes. The data field is typed Object, and
 * its meaning follows mode: a FloxEvent for mode 0, and a ScrollableContainerBrickData for any
 * other mode.
 */
package com.quanerex.android.flox.engine.view_builders;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.flox_models.ScrollableContainerBrickData;

/**
 * Mode 0 performs the given event, any other mode performs the reload event of the given
 * scrollable container data.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final int mode;
    public final Flox flox;
    /**
     * Cast in onRefresh according to mode, so pairing the wrong data with a mode throws
     * ClassCastException.
     */
    public final Object data;
    public final SwipeRefreshLayout layout;

    public RefreshListener(final Flox flox, final Object data, final SwipeRefreshLayout layout, final int mode) {
        this.mode = mode;
        this.flox = flox;
        this.data = data;
        this.layout = layout;
    }

    @Override
    public final void onRefresh() {
        switch (mode) {
            case 0: {
                final FloxEvent floxEvent = (FloxEvent) this.data;
                final SwipeRefreshLayout layoutInstance = this.layout;
                // The callback gets mode 0, and both callback modes behave the same.
                this.flox.performEvent(floxEvent, new RefreshDoneCallback(layoutInstance, 0));
                return;
            }
            default: {
                final ScrollableContainerBrickData containerData = (ScrollableContainerBrickData) this.data;
                final SwipeRefreshLayout layoutInstance = this.layout;
                // The reload event is read when the refresh happens, not when the listener is
                // built.
                this.flox.performEvent(containerData.getReloadEvent(), new RefreshDoneCallback(layoutInstance, 1));
                return;
            }
        }
    }
}
