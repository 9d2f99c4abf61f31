package com.quanerex.android.andesui.bottomsheet.state;

/**
 * A bottom sheet state as the BottomSheetBehavior state constant it maps to.
 */
public interface BottomSheetState {

    int getState();
}
