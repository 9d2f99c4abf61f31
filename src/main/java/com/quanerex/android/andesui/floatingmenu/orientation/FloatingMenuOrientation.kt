package com.quanerex.android.andesui.floatingmenu.orientation

/** Which way a floating menu opens from its anchor: DEFAULT below it, or above when there is no room. */
enum class FloatingMenuOrientation {
    DEFAULT
}
