/*
 * Maps the full and half states onto the Andes bottom sheet's expanded and half-expanded states.
 */
package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.andesui.bottomsheet.state.AndesBottomSheetState

enum class BottomSheetState(val value: AndesBottomSheetState) {
    FULL(AndesBottomSheetState.EXPANDED),
    HALF(AndesBottomSheetState.HALF_EXPANDED);

companion object;
}
