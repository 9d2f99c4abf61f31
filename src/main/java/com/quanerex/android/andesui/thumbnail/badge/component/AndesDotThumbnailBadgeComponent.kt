/*
 * Configures a dot badge for a thumbnail. getView builds an AndesBadgeDot of the badge type,
 * applyLayout places it against the thumbnail in a ConstraintSet, and the outline size comes from
 * outlineSize. The margins are keyed by view.id, so the view passed to applyLayout needs the id
 * under which it is added to the layout.
 */
package com.quanerex.android.andesui.thumbnail.badge.component

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

import com.tortadex.driver.R
import com.quanerex.android.andesui.badge.AndesBadgeDot
import com.quanerex.android.andesui.badge.type.AndesBadgeType
import com.quanerex.android.andesui.thumbnail.AndesThumbnail
import com.quanerex.android.andesui.thumbnail.size.AndesThumbnailSize

/**
 * An immutable model object that represents the configuration of the dot thumbnail badge.
 */
data class AndesDotThumbnailBadgeComponent internal constructor(
    override val badgeType: AndesBadgeType,
    override val thumbnailSize: AndesThumbnailSize
) : AndesThumbnailBadgeComponentInterface {
    override fun getView(context: Context) = AndesBadgeDot(context, badgeType)

    override fun applyLayout(context: Context, constraintSet: ConstraintSet, view: View, thumbnail: AndesThumbnail) {
        placeBadge(constraintSet, view, thumbnail)

        // Only SIZE_32 gets extra end and bottom margins from the dot margin dimension, and every
        // other size keeps the placement from placeBadge alone.
        if (thumbnailSize == AndesThumbnailSize.SIZE_32) {
            val badgeDotPosition = context.resources.getDimensionPixelSize(R.dimen.andes_thumbnail_badge_dot_margin)

            constraintSet.setMargin(view.id, ConstraintSet.END, badgeDotPosition)
            constraintSet.setMargin(view.id, ConstraintSet.BOTTOM, badgeDotPosition)
        }
    }

    override fun getBadgeOutlineSize(context: Context) =
        outlineSize(context)
}
