/*
 * Performer callback that stops a SwipeRefreshLayout's spinner when the performed event finishes.
 */
package com.quanerex.android.flox.engine.view_builders;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanerex.android.flox.engine.performers.PerformerCallback;

public final class RefreshDoneCallback implements PerformerCallback {

    public final int mode;
    public final SwipeRefreshLayout layout;

    public RefreshDoneCallback(final SwipeRefreshLayout layout, final int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void onFinish() {
        // Mode 0, mode 1 and any other value all set refreshing to false, so mode does not change
        // the result.
        switch (mode) {
            case 0:
                layout.setRefreshing(false);
                break;
            case 1:
            default:
                layout.setRefreshing(false);
        }
    }
}
