package com.quanerex.android.andesui.badge.size

/** Pill heights (dp) and text sizes (sp). */
enum class AndesBadgePillSize(val heightDp: Int, val textSizeSp: Float) {
    SMALL(16, 11f),
    LARGE(24, 14f)
}
