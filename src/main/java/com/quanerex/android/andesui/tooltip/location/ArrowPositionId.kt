package com.quanerex.android.andesui.tooltip.location

/** The side a tooltip opens on, and where its arrow sits along that side. */
enum class ArrowPositionId {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT,
    MIDDLE,
    FREE
}
