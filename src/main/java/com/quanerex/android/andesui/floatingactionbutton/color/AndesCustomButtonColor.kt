package com.quanerex.android.andesui.floatingactionbutton.color

import com.quanerex.android.andesui.color.AndesColor

/** The colours of a floating action button: its icon and text, its background, and pressed. */
class AndesCustomButtonColor(
    val contentColor: AndesColor,
    val pressedColor: AndesColor,
    val backgroundColor: AndesColor
)
