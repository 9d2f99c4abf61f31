package com.quanerex.android.andesui.thumbnail.badge.type

import android.content.Context
import android.graphics.drawable.Drawable
import com.quanerex.android.andesui.badge.size.AndesBadgePillSize

/** The look of a thumbnail badge type: the success badge drawn for a pill of [size] in [color]. */
interface AndesThumbnailBadgeTypeInterface {
    fun createSuccessBadge(context: Context, size: AndesBadgePillSize, color: Int): Drawable
}
