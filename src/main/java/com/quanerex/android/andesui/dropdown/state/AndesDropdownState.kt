package com.quanerex.android.andesui.dropdown.state

/** ENABLED dropdowns open on tap; DISABLED ones are grey and do not; ERROR draws them red. */
enum class AndesDropdownState {
    ENABLED,
    DISABLED,
    ERROR,
    READONLY
}
