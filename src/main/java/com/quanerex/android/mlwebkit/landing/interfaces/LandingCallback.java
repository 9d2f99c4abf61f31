package com.quanerex.android.mlwebkit.landing.interfaces;

/**
 * Lets the caller hide the loading state or switch to an error state.
 */
public interface LandingCallback {
    void hideLoading();

    void showError();
}
