package com.quanerex.android.andesui.list

import android.content.Context
import android.graphics.drawable.Drawable
import com.quanerex.android.andesui.list.size.AndesListViewItemSize

/** One row of an [AndesList]: its title, optional description and icon, size and focus. */
abstract class AndesListViewItem(
    val context: Context,
    val titleText: String,
    val size: AndesListViewItemSize,
    val icon: Drawable?,
    val descriptionText: String?,
    val isFocused: Boolean
)

/** A row with text only (and an optional icon). */
class AndesListViewItemSimple @JvmOverloads constructor(
    context: Context,
    titleText: String,
    size: AndesListViewItemSize = AndesListViewItemSize.MEDIUM,
    icon: Drawable? = null,
    descriptionText: String? = null,
    isFocused: Boolean = false
) : AndesListViewItem(context, titleText, size, icon, descriptionText, isFocused)

/** The row item under its short name. */
typealias a = AndesListViewItem

/** The simple row under its short name. */
typealias c = AndesListViewItemSimple
