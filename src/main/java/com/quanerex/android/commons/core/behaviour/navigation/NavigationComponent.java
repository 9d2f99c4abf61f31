package com.quanerex.android.commons.core.behaviour.navigation;

/**
 * The navigation control of a screen (back arrow, close cross, drawer), found as a component of
 * its behaviours.
 */
public interface NavigationComponent {

    /**
     * Runs the navigation of the given style (back, close, open the navigation).
     *
     * @param style the style whose navigation runs
     */
    void onNavigationEvent(Style style);

    /**
     * A enumeration containing the navigation style used by the {@link NavigationComponent}.
     */
    enum Style {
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
}
