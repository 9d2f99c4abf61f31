package com.quanerex.android.andesui.thumbnail.badge.component

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

import com.quanerex.android.andesui.badge.type.AndesBadgeType
import com.quanerex.android.andesui.thumbnail.AndesThumbnail
import com.quanerex.android.andesui.thumbnail.size.AndesThumbnailSize

/**
 * The model that represent the current state of the AndesThumbnailBadge.
 * This model has the [AndesBadgeType] and the [AndesThumbnailSize].
 */
sealed interface AndesThumbnailBadgeComponentInterface {

    /**
     * Thumbnail badge get the [AndesThumbnailSize] for calculate the sizes of the badge.
     */
    val thumbnailSize: AndesThumbnailSize

    /**
     * Badge get the [AndesBadgeType].
     */
    val badgeType: AndesBadgeType

    /**
     * Badge get the [View] for the Thumbnail.
     */
    fun getView(context: Context): View

    /**
     * Applies the constraints of the badge [View] relative to the thumbnail to the [ConstraintSet].
     */
    fun applyLayout(context: Context, constraintSet: ConstraintSet, view: View, thumbnail: AndesThumbnail)

    /**
     * Returns the outline size of the badge.
     */
    fun getBadgeOutlineSize(context: Context): Int
}
