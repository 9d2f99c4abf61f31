package com.quanerex.android.andesui.thumbnail.badge.component

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.quanerex.android.andesui.badge.AndesBadgeIconPill
import com.quanerex.android.andesui.badge.size.AndesBadgePillSize
import com.quanerex.android.andesui.badge.type.AndesBadgeType
import com.quanerex.android.andesui.thumbnail.AndesThumbnail
import com.tortadex.driver.R
import kotlin.math.roundToInt

/** An icon badge in the given badge type's colour. */
open class IconBadgeComponent(val badgeType: AndesBadgeType) {
    fun getView(context: Context): View = AndesBadgeIconPill(context, badgeType)
}

/** Places a badge on the bottom-end corner of its thumbnail. */
internal fun placeBadge(constraintSet: ConstraintSet, view: View, thumbnail: AndesThumbnail) {
    constraintSet.connect(view.id, ConstraintSet.END, thumbnail.id, ConstraintSet.END)
    constraintSet.connect(view.id, ConstraintSet.BOTTOM, thumbnail.id, ConstraintSet.BOTTOM)
}

/** The pill size that goes with a thumbnail size: small up to 48dp, large above. */
internal fun pillSize(component: AndesThumbnailBadgeComponentInterface): AndesBadgePillSize =
    if (component.thumbnailSize.diameterDp <= 48) AndesBadgePillSize.SMALL else AndesBadgePillSize.LARGE

/** The outline drawn around a badge, in px. */
internal fun outlineSize(context: Context): Int =
    context.resources.getDimensionPixelSize(R.dimen.andes_thumbnail_badge_outline_2)

/** A px offset rounded to whole pixels. */
internal fun roundPx(value: Float): Int = value.roundToInt()
