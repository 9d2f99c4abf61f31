package com.quanerex.android.andesui.thumbnail.state

import android.content.Context
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.thumbnail.hierarchy.AndesThumbnailHierarchy

/** The colours of a thumbnail state for a hierarchy and accent: [c] the icon's, [q] the background's. */
interface ThumbnailState {
    fun c(context: Context?, hierarchy: AndesThumbnailHierarchy, accentColor: AndesColor): AndesColor
    fun q(context: Context?, hierarchy: AndesThumbnailHierarchy, accentColor: AndesColor): AndesColor
}
