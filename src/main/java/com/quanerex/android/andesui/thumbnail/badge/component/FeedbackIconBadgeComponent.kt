package com.quanerex.android.andesui.thumbnail.badge.component

import com.quanerex.android.andesui.feedback.screen.type.AndesFeedbackBadgeIconType
import com.quanerex.android.andesui.thumbnail.badge.size.AndesThumbnailBadgePillSize

/**
 * Model that represents the configuration of the icon badge for a feedback color.
 *
 * @property[feedbackColor] The [AndesFeedbackBadgeIconType] whose type is used by the badge.
 */
class FeedbackIconBadgeComponent(
    val feedbackColor: AndesFeedbackBadgeIconType,
    val thumbnailSize: AndesThumbnailBadgePillSize
) : IconBadgeComponent(feedbackColor.type)
