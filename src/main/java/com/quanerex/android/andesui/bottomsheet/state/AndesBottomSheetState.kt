package com.quanerex.android.andesui.bottomsheet.state

import com.google.android.material.bottomsheet.BottomSheetBehavior

/** How far a bottom sheet is open, with the Material behaviour state it stands for. */
enum class AndesBottomSheetState(val state: Int) {
    COLLAPSED(BottomSheetBehavior.STATE_COLLAPSED),
    HALF_EXPANDED(BottomSheetBehavior.STATE_HALF_EXPANDED),
    EXPANDED(BottomSheetBehavior.STATE_EXPANDED)
}

/** The side margins of a bottom sheet's content. */
enum class AndesBottomSheetContentMargin(val dp: Int) {
    DEFAULT(16),
    NO_HORIZONTAL_MARGINS(0)
}
