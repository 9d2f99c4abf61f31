package com.quanerex.android.andesui.floatingmenu.rows

/** How many rows a floating menu shows before it scrolls. */
enum class FloatingMenuRows(val visibleRows: Int) {
    DEFAULT(5)
}
