package com.quanerex.android.commons.core.behaviour.navigation;

/**
 * A listener for the navigation events of the navigation component.
 */
public interface NavigationListener {
    /**
     * Called when a navigation event happens.
     */
    void onNavigationEvent();
}
