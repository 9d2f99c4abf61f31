package com.quanerex.android.andesui.bottomsheet.state

/** A bottom sheet state as the BottomSheetBehavior state constant it maps to. */
interface BottomSheetState {
    fun getState(): Int
}
