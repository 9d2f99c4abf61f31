package com.quanerex.android.andesui.thumbnail.badge.size

import com.quanerex.android.andesui.badge.size.AndesBadgePillSize

/** The thumbnail sizes a badge pill can sit on, and the pill size each takes. */
enum class AndesThumbnailBadgePillSize(val pillSize: AndesBadgePillSize) {
    SIZE_24(AndesBadgePillSize.SMALL),
    SIZE_32(AndesBadgePillSize.SMALL),
    SIZE_40(AndesBadgePillSize.SMALL),
    SIZE_48(AndesBadgePillSize.SMALL),
    SIZE_56(AndesBadgePillSize.LARGE),
    SIZE_64(AndesBadgePillSize.LARGE),
    SIZE_72(AndesBadgePillSize.LARGE),
    SIZE_80(AndesBadgePillSize.LARGE)
}
