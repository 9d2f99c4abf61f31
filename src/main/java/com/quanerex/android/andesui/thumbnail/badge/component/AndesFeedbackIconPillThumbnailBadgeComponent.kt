/*
 * Configures an icon pill badge for a thumbnail. getView builds an AndesBadgeIconPill of the badge
 * type, at the pill size that pillSize derives from this component's thumbnail size. applyLayout
 * places it with placeBadge and no extra margins, and the outline size comes from outlineSize.
 */
package com.quanerex.android.andesui.thumbnail.badge.component

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

import com.quanerex.android.andesui.badge.AndesBadgeIconPill
import com.quanerex.android.andesui.badge.type.AndesBadgeType
import com.quanerex.android.andesui.thumbnail.AndesThumbnail
import com.quanerex.android.andesui.thumbnail.size.AndesThumbnailSize

/**
 * An immutable model object that represents the configuration of the AndesFeedbackIconPill thumbnail badge.
 */
data class AndesFeedbackIconPillThumbnailBadgeComponent internal constructor(
    override val badgeType: AndesBadgeType,
    override val thumbnailSize: AndesThumbnailSize
) : AndesThumbnailBadgeSize {
    override fun getView(context: Context) = AndesBadgeIconPill(
        context,
        badgeType,
        pillSize(this)
    )

    /**
     * Unlike the dot badge, this adds no size-specific margins after placement.
     */
    override fun applyLayout(context: Context, constraintSet: ConstraintSet, view: View, thumbnail: AndesThumbnail) =
        placeBadge(constraintSet, view, thumbnail)

    override fun getBadgeOutlineSize(context: Context) =
        outlineSize(context)
}
