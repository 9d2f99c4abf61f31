package com.quanerex.android.andesui.thumbnail.badge.type

/** The look of a thumbnail badge type. */
interface AndesThumbnailBadgeTypeInterface
