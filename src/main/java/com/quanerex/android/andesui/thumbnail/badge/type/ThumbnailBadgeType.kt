package com.quanerex.android.andesui.thumbnail.badge.type

/** The badge style a feedback screen's illustration is given (DrawableFeedbackScreenAsset.style). */
object ThumbnailBadgeType
