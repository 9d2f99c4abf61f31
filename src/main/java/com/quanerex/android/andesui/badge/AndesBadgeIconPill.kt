/*
 * Shows a round badge with an oval background in the type's colour and an icon tinted white. Both
 * public constructors end in the private one, and the init block reads that constructor's
 * parameters. Layout inflation gets a neutral small pill.
 */
package com.quanerex.android.andesui.badge

import android.content.Context
import android.util.AttributeSet
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.quanerex.android.andesui.badge.size.AndesBadgePillSize
import com.quanerex.android.andesui.badge.type.AndesBadgeType
import com.tortadex.driver.R

/** A round badge in the badge type's colour with a white feedback icon. */
class AndesBadgeIconPill private constructor(
    context: Context,
    attrs: AttributeSet?,
    type: AndesBadgeType,
    size: AndesBadgePillSize
) : AppCompatImageView(context, attrs) {

    @JvmOverloads constructor(
        context: Context,
        type: AndesBadgeType = AndesBadgeType.NEUTRAL,
        size: AndesBadgePillSize = AndesBadgePillSize.SMALL
    ) : this(context, null, type, size)

    /** Inflated from a layout: a neutral small pill. */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, AndesBadgeType.NEUTRAL, AndesBadgePillSize.SMALL)

    init {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.OVAL
        shape.setColor(ContextCompat.getColor(context, type.colorRes))
        background = shape
        // The height in dp times density; LARGE (24dp) at density 2 gives at least 48px square.
        val px = (size.heightDp * resources.displayMetrics.density).toInt()
        minimumWidth = px
        minimumHeight = px
        // ERROR shows the error icon; every other type, NEUTRAL included, shows the success icon.
        setImageResource(if (type == AndesBadgeType.ERROR) R.drawable.andes_ui_feedback_error_32 else R.drawable.andes_ui_feedback_success_32)
        // SRC_IN keeps the icon's shape and paints it white over the coloured circle.
        setColorFilter(ContextCompat.getColor(context, R.color.andes_white), PorterDuff.Mode.SRC_IN)
        contentDescription = type.name
    }
}
