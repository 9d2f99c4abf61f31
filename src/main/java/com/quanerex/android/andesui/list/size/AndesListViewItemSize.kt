package com.quanerex.android.andesui.list.size

import android.content.Context
import android.util.TypedValue

/** Row heights (dp) and title sizes (sp) of list items. */
enum class AndesListViewItemSize(val minHeightDp: Int, val titleSizeSp: Float) {
    SMALL(40, 14f),
    MEDIUM(56, 16f),
    LARGE(72, 18f)
    ;

    /** The paddings, font sizes and measures of this size. */
    val size: AndesListViewItemSizeInterface get() = AndesListViewItemSizeMeasures.of(this)
}
