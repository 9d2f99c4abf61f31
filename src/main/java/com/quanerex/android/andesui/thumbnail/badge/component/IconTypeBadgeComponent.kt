/*
 * Builds an icon badge from the icon type of the given AndesBadgeIconType, and every instance has
 * its pill size fixed at SIZE_64.
 */
package com.quanerex.android.andesui.thumbnail.badge.component

import com.quanerex.android.andesui.badge.icontype.AndesBadgeIconType
import com.quanerex.android.andesui.thumbnail.badge.size.AndesThumbnailBadgePillSize

class IconTypeBadgeComponent(color: AndesBadgeIconType) : IconBadgeComponent(color.iconType) {
    val thumbnailSize: AndesThumbnailBadgePillSize = AndesThumbnailBadgePillSize.SIZE_64
}
