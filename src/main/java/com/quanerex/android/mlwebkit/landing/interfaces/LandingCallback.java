package com.quanerex.android.mlwebkit.landing.interfaces;

/**
 * Lets the login listener hide the loading state, or load the page once the user has logged in.
 */
public interface LandingCallback {
    void hideLoading();

    void loadPage();
}
