package com.quanerex.android.andesui.bottomsheet;

/**
 * Told when a bottom sheet moves: expanded, collapsed, half expanded or hidden.
 */
public interface AndesBottomSheetCallback {

    void onExpanded();

    void onCollapsed();

    void onHalfExpanded();

    void onHidden();
}
