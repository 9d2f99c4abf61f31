package com.quanerex.android.andesui.progress.size

/** Diameters (dp) and stroke widths (dp) of the circular progress indicator. */
enum class AndesProgressSize(val diameterDp: Int, val strokeDp: Int) {
    XSMALL(16, 2),
    SMALL(24, 3),
    MEDIUM(32, 3),
    LARGE(48, 4),
    XLARGE(64, 5)
}
