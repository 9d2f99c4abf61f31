package com.quanerex.android.andesui.floatingactionbutton.behavior

/** COLLAPSED shows only the icon; EXPANDED shows the icon and the text. */
enum class AndesFloatingActionButtonBehavior {
    COLLAPSED,
    EXPANDED
}
