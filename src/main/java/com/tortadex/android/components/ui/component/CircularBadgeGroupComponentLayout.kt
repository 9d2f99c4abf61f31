/*
 * Builds a horizontal row of round badge TextViews, one for each entry of
 * CircularBadgeGroupComponentData.badges, and makes the whole row clickable when the data carries
 * click events. Each badge gets the shared rounded background and optional margins from the group
 * style. Its text comes either from plain text and color or through applyText, and its fill,
 * border and gravity come from the badge entry. Click and long-click handlers sit on the group,
 * not on individual badges.
 */
package com.tortadex.android.components.ui.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers
import com.google.firebase.ml.modeldownloader.internal.n
import com.tortadex.android.charlie_toolkit.extension.hide
import com.tortadex.android.charlie_toolkit.extension.setMargins
import com.tortadex.android.charlie_toolkit.extension.show
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.util.applyText
import com.tortadex.android.components.util.toGravityFlag
import com.tortadex.delta_components.model.component.CircularBadgeGroupComponentData
import com.tortadex.delta_components.model.component.ComponentSpacing
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.driver.R

@ComponentConfiguration(
    dataType = CircularBadgeGroupComponentData::class,
    uiType = "circular_badge_group_component"
)
class CircularBadgeGroupComponentLayout : LinearLayout, ComponentRenderer<ComponentDataProtocol> {

    override fun getType(): Class<CircularBadgeGroupComponentData> =
        CircularBadgeGroupComponentData::class.java

    /**
     * This is the only constructor, so the view is built in code; its params fill the width and
     * wrap the badges' height.
     */
    constructor(context: Context) : super(context) {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        orientation = HORIZONTAL
    }

    override fun onBind(
        id: String,
        data: ComponentDataProtocol,
        triggerListener: ActionTrigger
    ) {
        data as CircularBadgeGroupComponentData
        // Each call appends views; a null entry still adds a view that is then hidden, so the row
        // holds one child per entry.
        for (badge in data.badges) {
            val badgeView = TextView(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                setBackgroundResource(R.drawable.components_rounded_status_icon)
                // Spacing is set at group level and is the same for every badge; when style or
                // spacingBadge is null, no margins are set.
                val spacing: ComponentSpacing? = data.style?.spacingBadge

                spacing?.let {
                    // Each side goes through n.l, and the result is read with getDimension, which
                    // returns pixels as a float that toInt truncates.
                    val bottom = resources.getDimension(n.l(it.bottom)).toInt()
                    val top = resources.getDimension(n.l(it.top)).toInt()
                    val left = resources.getDimension(n.l(it.left)).toInt()
                    val right = resources.getDimension(n.l(it.right)).toInt()

                    setMargins(left, top, right, bottom)
                }

                // The margins above are applied before this check, so hidden badges carry them
                // too.
                if (badge == null) {
                    hide()
                } else {
                    show()

                    // On the plain text path, textColor is used only here; a null or blank value
                    // keeps the TextView's default color, and a non-blank value must be a string
                    // Color.parseColor accepts, or it throws.
                    if (badge.textContent == null) {
                        text = badge.text
                        val textColor = badge.textColor
                        if (!textColor.isNullOrBlank()) {
                            setTextColor(Color.parseColor(textColor))
                        }
                    } else {
                        // When textContent is present, badge.text and badge.textColor are ignored,
                        // and padding comes only from textContent's style spacing, converted the
                        // same way as the margins.
                        this.applyText(badge.textContent)

                        if (badge.textContent?.style?.spacing != null) {
                            val textSpacing = badge.textContent?.style?.spacing

                            textSpacing?.let {
                                val bottom = resources.getDimension(n.l(it.bottom)).toInt()
                                val top = resources.getDimension(n.l(it.top)).toInt()
                                val left = resources.getDimension(n.l(it.left)).toInt()
                                val right = resources.getDimension(n.l(it.right)).toInt()

                                setPadding(left, top, right, bottom)
                            }
                        }
                    }

                    (background.mutate() as GradientDrawable).apply {
                        // mutate() gives this badge its own copy of the shared rounded drawable,
                        // so coloring one badge does not tint the others; the cast requires that
                        // drawable to be a GradientDrawable.
                        badge.fillColor?.let {
                            setColor(Color.parseColor(it))
                        }
                        badge.borderColor?.let {
                            // The border is a fixed 2 px stroke; only its color comes from the
                            // data.
                            setStroke(2, Color.parseColor(it))
                        }
                    }

                    // Aligns the text inside the badge through toGravityFlag; a null gravity
                    // leaves the default.
                    badge.gravity?.let { gravity = it.toGravityFlag() }
                }
            }
            addView(badgeView)

        }

        // The handlers attach to the row itself, so a tap anywhere on it posts the same event with
        // the group's id.
        data.postableEvents?.get("ON_CLICK")?.let { event ->
            isClickable = true
            setOnClickListener { AppHelpers.postEvent(id, event, null, triggerListener) }
        }
        data.postableEvents?.get("ON_LONG_CLICK")?.let { event ->
            isLongClickable = true
            setOnLongClickListener {
                AppHelpers.postEvent(id, event, null, triggerListener)
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                true
            }
        }
    }
}
