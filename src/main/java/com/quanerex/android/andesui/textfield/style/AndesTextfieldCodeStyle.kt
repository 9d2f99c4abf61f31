package com.quanerex.android.andesui.textfield.style

/** How many digits a code field takes, and how they are grouped. */
enum class AndesTextfieldCodeStyle(val groups: IntArray) {
    THREESOME(intArrayOf(3, 3)),
    FOURSOME(intArrayOf(4, 4, 4, 4)),
    THREE_BY_THREE(intArrayOf(3, 3, 3));

    val length: Int
        get() = groups.sum()
}
