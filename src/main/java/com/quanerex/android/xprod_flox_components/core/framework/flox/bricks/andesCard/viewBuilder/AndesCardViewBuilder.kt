/*
 * Creates and fills the card view for bricks of the "xprodfe_card" UI type. Flox first gets an
 * empty AndesCard from buildBrick or buildContainer, then calls bindView to fill it from the
 * brick's AndesCardData. Binding builds the first child brick as the card body, then applies any
 * title, enum settings, click actions and spacing found in the data. Enum settings are matched by
 * upper-cased constant name, so an unknown name throws.
 */
package com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesCard.viewBuilder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.EventListClickListener
import com.quanerex.android.andesui.card.AndesCard
import com.quanerex.android.andesui.card.bodyPadding.AndesCardBodyPadding
import com.quanerex.android.andesui.card.hierarchy.AndesCardHierarchy
import com.quanerex.android.andesui.card.padding.AndesCardPadding
import com.quanerex.android.andesui.card.style.AndesCardStyle
import com.quanerex.android.andesui.card.type.AndesCardType
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesCard.data.AndesCardData
import com.quanerex.android.xprod_flox_components.core.framework.flox.common.BrickUiType
import java.util.Locale

@BrickUiType(
    uiType = "xprodfe_card"
)
class AndesCardViewBuilder : BrickViewBuilder {

    override fun buildBrick(flox: Flox, brick: FloxBrick<*>): View {
        // The brick is ignored here, and bindView applies its content later.
        return buildContainer(flox)
    }

    override fun buildContainer(flox: Flox): View {
        // Throws a NullPointerException if Flox has no current context.
        return AndesCard(flox.currentContext!!, null)
    }

    override fun bindView(flox: Flox, view: View, brick: FloxBrick<*>) {
        // With no data the card is left unbound, but data of another type fails the cast with
        // ClassCastException.
        val data = brick.data as AndesCardData? ?: return
        (view as AndesCard).run {
            // Default params are set only when none exist, so params from a parent are kept;
            // spacing below may still replace them.
            if (layoutParams == null) {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            // The first child brick is required and becomes the card body
            (brick.bricks?.firstOrNull()?.run { flox.buildBrick(type!!)?.let { flox.bindBrick(it, this); setCardView(it) } ?: throw IllegalStateException("Required AndesCard body could not be built from bricks data.") })
                ?: throw IllegalStateException("Required brick for AndesCard body not found on bricks.")

            data.title?.run {
                title = this
            }

            data.type?.run {
                // Locale.ROOT keeps the casing independent of the device language; if no constant
                // matches the upper-cased name, valueOf throws IllegalArgumentException.
                type = AndesCardType.valueOf(
                    this.uppercase(Locale.ROOT)
                )
            }

            data.style?.run {
                style = AndesCardStyle.valueOf(
                    this.uppercase(Locale.ROOT)
                )
            }

            data.bodyPadding?.run {
                bodyPadding = AndesCardBodyPadding.valueOf(
                    this.uppercase(Locale.ROOT)
                )
            }

            data.hierarchy?.run {
                hierarchy = AndesCardHierarchy.valueOf(
                    this.uppercase(Locale.ROOT)
                )
            }

            data.padding?.run {
                padding = AndesCardPadding.valueOf(
                    this.uppercase(Locale.ROOT)
                )
            }

            data.cardAction?.run {
                // The listener runs this event list through Flox when the card is clicked.
                cardAction = EventListClickListener(flox, this, 5)
            }

            data.actionLinkClicked?.run {
                // The link is shown only when it has click events, and a missing title becomes an
                // empty string.
                setCardLink(data.actionLinkTitle ?: "", EventListClickListener(flox, this, 6))
            }

            data.spacing?.run {
                // These LinearLayout params replace any earlier params, including the FrameLayout
                // default above.
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Each missing side becomes 0 px, so with only top set the margins are (0, top, 0,
                // 0).
                val left = this.left?.getDimensionPixelSize(context) ?: 0
                val top = this.top?.getDimensionPixelSize(context) ?: 0
                val right = this.right?.getDimensionPixelSize(context) ?: 0
                val bottom = this.bottom?.getDimensionPixelSize(context) ?: 0
                params.setMargins(left, top, right, bottom)
                layoutParams = params
            }
        }
    }
}
