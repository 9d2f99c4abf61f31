package com.quanerex.android.andesui.bottomsheet.state

/** The behaviour state a bottom sheet state stands for, as a [BottomSheetState]. */
fun AndesBottomSheetState.`getState$components_release`(): BottomSheetState {
    val value = state
    return object : BottomSheetState {
        override fun getState(): Int = value
    }
}
