package com.quanerex.android.commons.core.behaviour.navigation;

/**
 * A enumeration containing the navigation style used by the {@link NavigationComponent}.
 */
public enum NavigationComponent$Style {
    /**
     * Back style.
     */
    BACK,

    /**
     * Close style.
     */
    CLOSE,

    /**
     * Navigation style.
     */
    NAVIGATION,

    /**
     * Back style with swipe navigation.
     */
    BACK_WITH_SWIPE_NAVIGATION,

    /**
     * Disable NavigationComponent.
     */
    NONE
}
