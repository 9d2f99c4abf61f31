package com.quanerex.android.andesui.thumbnail.badge.component

import android.content.Context

/**
 * [AndesThumbnailBadgeComponentInterface] for the pill thumbnail badges.
 */
sealed interface AndesThumbnailBadgeSize : AndesThumbnailBadgeComponentInterface {

    /**
     * Each pill badge component has to supply its own outline size.
     */
    override fun getBadgeOutlineSize(context: Context): Int
}
