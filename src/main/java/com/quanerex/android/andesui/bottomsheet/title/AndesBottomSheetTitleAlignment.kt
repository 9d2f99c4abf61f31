package com.quanerex.android.andesui.bottomsheet.title

import android.view.Gravity

/** Where a bottom sheet's title sits. */
enum class AndesBottomSheetTitleAlignment(val gravity: Int) {
    LEFT_ALIGN(Gravity.START),
    CENTERED(Gravity.CENTER_HORIZONTAL)
}

/** A title on one line (ellipsized) or wrapped over as many as it needs. */
enum class AndesBottomSheetTitleMode {
    ONE_LINE,
    WRAP_CONTENT
}
