/*
 * Configures a loud text pill badge with a standard border, sized through pillSize, for a
 * thumbnail. applyLayout measures the thumbnail and the pill, then sets a start margin so that the
 * pill's horizontal centre falls at 82.5% of the thumbnail's width. It also aligns the pill's
 * bottom with the thumbnail's bottom.
 */
package com.quanerex.android.andesui.thumbnail.badge.component

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

import com.quanerex.android.andesui.badge.AndesBadgePill
import com.quanerex.android.andesui.badge.border.AndesBadgePillBorder
import com.quanerex.android.andesui.badge.hierarchy.AndesBadgePillHierarchy
import com.quanerex.android.andesui.badge.type.AndesBadgeType
import com.quanerex.android.andesui.thumbnail.AndesThumbnail
import com.quanerex.android.andesui.thumbnail.size.AndesThumbnailSize

/** data model object that represents the configuration of the AndesBadge pill thumbnail */
data class AndesPillThumbnailBadgeComponent internal constructor(
    val text: String,
    val bold: Boolean,
    override val badgeType: AndesBadgeType,
    override val thumbnailSize: AndesThumbnailSize
) : AndesThumbnailBadgeSize {

    override fun getView(context: Context) = AndesBadgePill(
        context = context,
        hierarchy = AndesBadgePillHierarchy.LOUD,
        type = badgeType,
        border = AndesBadgePillBorder.STANDARD,
        size = pillSize(this),
        text = text,
        bold = bold
    )

    override fun applyLayout(context: Context, constraintSet: ConstraintSet, view: View, thumbnail: AndesThumbnail) {
        // measure(0, 0) passes unspecified specs, so the measured width is the view's natural
        // width and not one limited by its parent.
        thumbnail.measure(0, 0)
        // The pill is centered at 82.5% of the thumbnail width.
        val thumbnailWidth = thumbnail.measuredWidth * 0.825f
        view.measure(0, 0)
        // This is the start margin that centres the pill, for example 64 px * 0.825 = 52.8, and a
        // 20 px pill moves it left by 10 to 42.8, which roundPx turns into whole pixels.
        val pillTransformation = thumbnailWidth - (view.measuredWidth / 2f)

        constraintSet.connect(view.id, ConstraintSet.BOTTOM, thumbnail.id, ConstraintSet.BOTTOM)
        constraintSet.connect(view.id, ConstraintSet.START,
            thumbnail.id, ConstraintSet.START, roundPx(pillTransformation))
    }

    override fun getBadgeOutlineSize(context: Context) =
        outlineSize(context)
}
