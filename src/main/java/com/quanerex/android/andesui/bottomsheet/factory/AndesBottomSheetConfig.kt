package com.quanerex.android.andesui.bottomsheet.factory

import com.quanerex.android.andesui.bottomsheet.state.AndesBottomSheetState

/** The resolved settings a bottom sheet is shown with: the state it opens in. */
data class AndesBottomSheetConfig(val state: AndesBottomSheetState)
