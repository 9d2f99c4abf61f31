package com.quanerex.android.andesui.floatingactionbutton.size

/** Diameters (dp) of the floating action button. */
enum class AndesFloatingActionButtonSize(val sizeDp: Int) {
    SMALL(40),
    LARGE(56)
}
