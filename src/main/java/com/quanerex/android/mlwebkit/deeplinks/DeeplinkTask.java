package com.quanerex.android.mlwebkit.deeplinks;

import com.quanerex.android.mlwebkit.landing.WebkitLandingFragment;
import com.quanerex.android.mlwebkit.landing.interfaces.LandingMarker;

/**
 * Pairs a payload with an integer kind; neither reference changes after construction.
 */
public final class DeeplinkTask implements LandingMarker {
    public final int kind;
    public final Object payload;

    public DeeplinkTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * The landing that could not open its link closes: the activity (kind 1) finishes, the
     * fragment (kind 2) closes its screen.
     */
    @Override
    public void onError() {
        if (kind == 1) {
            ((android.app.Activity) payload).finish();
        } else if (kind == 2) {
            ((WebkitLandingFragment) payload).close();
        }
    }
}
