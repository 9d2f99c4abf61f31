package com.quanerex.android.andesui.dropdown.type

/** Where a dropdown shows its options: a bottom sheet or a menu floating under the field. */
enum class AndesDropdownMenuType {
    BOTTOMSHEET,
    FLOATINGMENU
}
