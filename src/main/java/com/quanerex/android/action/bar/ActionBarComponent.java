package com.quanerex.android.action.bar;

import androidx.annotation.ColorRes;

/**
 * The action bar component; {@link Action} is its navigation icon.
 */
public final class ActionBarComponent {

    private ActionBarComponent() {
    }

    /**
     * Kept only for callers that still pass enum actions; create() turns each constant into an
     * ActionBarItem.
     */
    @Deprecated
    public enum Action {

        /**
         * Represents a back icon on the action bar.
         */
        @Deprecated
        BACK(0),
        /**
         * Represents a close icon on the action bar.
         */
        @Deprecated
        CLOSE(0),
        /**
         * Represents a navigation icon on the action bar.
         */
        @Deprecated
        NAVIGATION(0),
        /**
         * Represents no action bar at all.
         */
        @Deprecated
        NONE(0);
        /**
         * Enum constants are shared singletons, so these mutable fields are shared by every caller of
         * a constant until create() moves them off it.
         */
        private int iconTintColor = 0;
        private ActionListener actionListener = null;

        Action(@ColorRes final int iconTintColor) {
            this(iconTintColor, null);
        }

        Action(@ColorRes final int iconTintColor, final ActionListener actionListener) {
            this.iconTintColor = iconTintColor;
            this.actionListener = actionListener;
        }

        public final int getIconTintColor() {
            return iconTintColor;
        }

        /**
         * Returns the same constant for chaining; the listener stays pending until create().
         */
        public final Action actionListener(ActionListener actionListener) {
            this.actionListener = actionListener;
            return this;
        }

        public final Action color(@ColorRes int iconTint) {
            this.iconTintColor = iconTint;
            return this;
        }

        /**
         * Function used for internal purposes, for transforming this enum into a full fledged ActionBarItem.
         * The pending tint color and listener are moved to the item and reset on this constant.
         * @return newly created instance of ActionBarItem
         */
        @SuppressWarnings("deprecation")
        public final ActionBarItem create() {
            final ActionBarItem item = ActionBarItem.forName(toString());
            // Zero means no tint was requested, and the item keeps its own default. Resetting after
            // the copy means a later create() on this constant starts clean.
            if (getIconTintColor() != 0) {
                item.iconTintColor = getIconTintColor();
                iconTintColor = 0;
            }
            if (getActionListener() != null) {
                item.actionListener = getActionListener();
                actionListener = null;
            }
            return item;
        }

        public ActionListener getActionListener() {
            return actionListener;
        }
    }
}
