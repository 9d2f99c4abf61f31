package com.quanerex.android.andesui.badge.type

/** The look of a badge type; the project's badge type values implement it. */
interface AndesBadgeTypeInterface
