package com.quanerex.android.andesui.bottomsheet.title

/** Where a bottom sheet's title sits, as a Gravity value. */
interface BottomSheetTitleAlignment {
    fun getGravity(): Int
}
