/*
 * Keeps the tracking core handed in at construction and does nothing else with it.
 */
package com.quanerex.android.mlwebkit.inappbrowser.tracking;

import com.quanerex.android.melidata.MelidataCore;

public final class InAppBrowserTracker {
    public final MelidataCore tracker;

    public InAppBrowserTracker(MelidataCore tracker) {
        this.tracker = tracker;
    }
}
