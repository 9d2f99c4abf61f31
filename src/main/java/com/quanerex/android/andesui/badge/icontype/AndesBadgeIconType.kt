package com.quanerex.android.andesui.badge.icontype

import com.quanerex.android.andesui.badge.type.AndesBadgeType

/** The icon badges, each with the badge type it is drawn in. */
enum class AndesBadgeIconType(val iconType: AndesBadgeType) {
    HIGHLIGHT(AndesBadgeType.HIGHLIGHT),
    SUCCESS(AndesBadgeType.SUCCESS),
    WARNING(AndesBadgeType.WARNING),
    ERROR(AndesBadgeType.ERROR)
}
