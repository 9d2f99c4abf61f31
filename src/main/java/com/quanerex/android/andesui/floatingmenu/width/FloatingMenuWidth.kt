package com.quanerex.android.andesui.floatingmenu.width

/** How wide a floating menu is: as wide as its anchor, or as wide as its content needs. */
enum class FloatingMenuWidth {
    FIXED,
    COMPACT
}
