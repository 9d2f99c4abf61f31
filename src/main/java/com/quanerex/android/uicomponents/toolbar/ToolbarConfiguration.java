package com.quanerex.android.uicomponents.toolbar;

/**
 * How a toolbar is set up; {@link Action} is its navigation button.
 */
public final class ToolbarConfiguration {

    private ToolbarConfiguration() {
    }

    public enum Action {
        /**
         * Each navigationAction string equals its constant's name.
         */
        BACK("BACK"), CLOSE("CLOSE"), NONE("NONE"), DRAWER("DRAWER");

        Action(final String navigationAction) {
            this.navigationAction = navigationAction;
        }

        public final String getNavigationAction() {
            return navigationAction;
        }

        private final String navigationAction;
    }
}
