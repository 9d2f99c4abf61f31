package com.quanerex.android.andesui.badge.type

import com.quanerex.android.andesui.color.AndesColor

/** The look of a badge type: its background colour. */
interface AndesBadgeTypeInterface {
    fun getBackgroundColor(): AndesColor
}
