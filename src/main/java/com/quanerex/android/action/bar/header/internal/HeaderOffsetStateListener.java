/*
 * Turns raw app bar offsets into three states and reports only changes to the callback. An offset
 * of 0 is EXPANDED, and a scrolled distance at or beyond the total scroll range is COLLAPSED.
 * Anything in between is IDLE.
 */
package com.quanerex.android.action.bar.header.internal;

import com.facebook.imageformat.HeaderToolbarColorCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.quanerex.android.action.bar.header.HeaderActionBarComponent;

import java.util.Objects;

public final class HeaderOffsetStateListener implements AppBarLayout.OnOffsetChangedListener {

    public final HeaderToolbarColorCallback callback;

    /**
     * Null until the first offset arrives, so the first call always notifies.
     */
    public HeaderActionBarComponent.OnHeaderOffsetChangedListener.State lastState;

    public HeaderOffsetStateListener(final HeaderToolbarColorCallback callback) {
        this.callback = callback;
        lastState = null;
    }

    // The callback is notified only when the state changes.
    @Override
    public final void onOffsetChanged(final AppBarLayout appBarLayout, final int i) {
        final HeaderToolbarColorCallback localCallback = callback;
        final int maxOffset = appBarLayout.getTotalScrollRange();
        // Throws NullPointerException on each offset when the listener was built with a null
        // callback.
        Objects.requireNonNull(localCallback);
        // Checked first, so with a scroll range of 0, an offset of 0 still counts as EXPANDED.
        // With a range of 200, offsets 0, -120 and -200 give EXPANDED, IDLE and COLLAPSED.
        if (i == 0) {
            if (lastState != HeaderActionBarComponent.OnHeaderOffsetChangedListener.State.EXPANDED) {
                callback.onStateChanged(
                    HeaderActionBarComponent.OnHeaderOffsetChangedListener.State.EXPANDED);
            }
            // Stored even when unchanged, so repeated offsets in the same state stay silent.
            lastState = HeaderActionBarComponent.OnHeaderOffsetChangedListener.State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (lastState != HeaderActionBarComponent.OnHeaderOffsetChangedListener.State.COLLAPSED) {
                callback.onStateChanged(
                    HeaderActionBarComponent.OnHeaderOffsetChangedListener.State.COLLAPSED);
            }
            lastState = HeaderActionBarComponent.OnHeaderOffsetChangedListener.State.COLLAPSED;
        } else {
            if (lastState != HeaderActionBarComponent.OnHeaderOffsetChangedListener.State.IDLE) {
                callback.onStateChanged(
                    HeaderActionBarComponent.OnHeaderOffsetChangedListener.State.IDLE);
            }
            lastState = HeaderActionBarComponent.OnHeaderOffsetChangedListener.State.IDLE;
        }
    }
}
