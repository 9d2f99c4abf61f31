package com.quanerex.android.navigation_manager.core;

/**
 * It should be implemented by all those classes that would like to run code after a screen has been opened.
 */
public interface NavigationCallback {
    /**
     * The code to be run after a screen has been opened.
     */
    void onNavigate();
}
