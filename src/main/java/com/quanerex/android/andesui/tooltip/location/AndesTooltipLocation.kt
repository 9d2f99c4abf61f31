package com.quanerex.android.andesui.tooltip.location

/** Which side of its target a tooltip opens on. */
enum class AndesTooltipLocation {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
