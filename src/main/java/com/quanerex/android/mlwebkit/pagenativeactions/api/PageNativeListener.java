package com.quanerex.android.mlwebkit.pagenativeactions.api;

/**
 * The view below the page's toolbar, as the bar actions drive it: shown or hidden, and dimmed.
 */
public interface PageNativeListener {

    void changeBellowToolbarVisibility(int visibility, boolean animated, long duration);

    void dimToolbar(double opacity, boolean animated, long duration);

    void undimToolbar(boolean animated, long duration);
}
