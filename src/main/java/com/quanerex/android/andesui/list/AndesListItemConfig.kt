package com.quanerex.android.andesui.list

import android.graphics.drawable.Drawable
import com.quanerex.android.andesui.list.size.AndesListViewItemSize
import com.quanerex.android.andesui.list.type.AndesListType

/** What one row of a list shows: built from its item and the list's size and type. */
data class AndesListItemConfig(
    val title: String,
    val description: String?,
    val avatar: Drawable?,
    val icon: Drawable?,
    val size: AndesListViewItemSize,
    val type: AndesListType,
    val isSelected: Boolean,
    val isFocused: Boolean
)
