package com.quanerex.android.commons.core.behaviour.navigation;

/**
 * The navigation control of a screen (back arrow, close cross, drawer), found as a component of
 * its behaviours.
 */
public interface NavigationComponent {

    /**
     * Sets the style of the navigation control (back, close, the navigation), which runs when it is tapped.
     *
     * @param style the style the control takes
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
