package com.quanerex.android.andesui.badge.border

/** Which corners of a pill are rounded: all a little, all but the top left, or fully round. */
enum class AndesBadgePillBorder {
    STANDARD,
    CORNER,
    ROUNDED
}
