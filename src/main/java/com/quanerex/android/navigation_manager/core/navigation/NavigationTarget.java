package com.quanerex.android.navigation_manager.core.navigation;

/**
 * It should be implemented in order to identify a destination screen.
 */
public interface NavigationTarget {

    /**
     * It provides access to the destination screen (activity class).
     *
     * @return The class of the destination screen to be opened
     */
    Class getTargetClass();
}
