package com.quanerex.android.mlwebkit.deeplinks;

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
}
