package com.quanerex.android.andesui.thumbnail.badge.type

/**
 * The style of a feedback screen's illustration (DrawableFeedbackScreenAsset.style) when it is
 * shown as a thumbnail: the drawable as given, with no badge drawn on it.
 */
object ThumbnailBadgeType
