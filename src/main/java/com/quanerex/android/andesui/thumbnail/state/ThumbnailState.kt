package com.quanerex.android.andesui.thumbnail.state

import android.content.Context
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.thumbnail.hierarchy.AndesThumbnailHierarchy

/** The colours of a thumbnail state for a hierarchy and accent: its asset's tint and its background. */
interface ThumbnailState {
    fun tintColor(context: Context?, hierarchy: AndesThumbnailHierarchy, accentColor: AndesColor): AndesColor
    fun backgroundColor(context: Context?, hierarchy: AndesThumbnailHierarchy, accentColor: AndesColor): AndesColor

    /** The state a thumbnail draws in is the state's colours themselves. */
    val state: ThumbnailState get() = this
}
