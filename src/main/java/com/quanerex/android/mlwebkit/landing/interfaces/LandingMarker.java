package com.quanerex.android.mlwebkit.landing.interfaces;

/**
 * Hears that a link could be opened neither in Chrome nor in the default browser.
 */
public interface LandingMarker {
    void onError();
}
