package com.quanerex.android.uicomponents.toolbar;

public enum ToolbarConfiguration$Action {
        /**
         * Each navigationAction string equals its constant's name.
         */
        BACK("BACK"), CLOSE("CLOSE"), NONE("NONE"), DRAWER("DRAWER");

        ToolbarConfiguration$Action(final String navigationAction) {
            this.navigationAction = navigationAction;
        }

        public final String getNavigationAction() {
            return navigationAction;
        }

        private final String navigationAction;
    }
