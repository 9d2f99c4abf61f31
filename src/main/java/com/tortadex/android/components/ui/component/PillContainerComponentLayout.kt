/*
 * Renders a list of pills as badge views that wrap across rows inside this ConstraintLayout. Each
 * onBind clears the layout and builds a Flow helper from the data's wrap style, alignment and gap
 * sizes. It anchors the Flow to the parent's start, end and bottom, then creates one badge per
 * pill and registers each badge with the Flow. Style values from the data model are mapped onto
 * the badge library's enums, with a default for any unmatched or null value, and a click listener
 * is set only when an ON_CLICK event is present.
 */
package com.tortadex.android.components.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.delta_components.model.component.HorizontalAlign
import com.tortadex.delta_components.model.component.PillBorder
import com.tortadex.delta_components.model.component.PillHierarchy
import com.tortadex.delta_components.model.component.PillMarginSize
import com.tortadex.delta_components.model.component.PillSize
import com.tortadex.delta_components.model.component.PillType
import com.tortadex.delta_components.model.component.PillsComponentData
import com.tortadex.delta_components.model.component.StyleAlign
import com.tortadex.driver.R
import com.quanerex.android.andesui.badge.AndesBadgePill
import com.quanerex.android.andesui.badge.border.AndesBadgePillBorder
import com.quanerex.android.andesui.badge.hierarchy.AndesBadgePillHierarchy
import com.quanerex.android.andesui.badge.size.AndesBadgePillSize
import com.quanerex.android.andesui.badge.type.AndesBadgeType

@ComponentConfiguration(
        dataType = PillsComponentData::class,
        uiType = "pills_container_component"
)
class PillContainerComponentLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
        ConstraintLayout(context, attrs, defStyleAttr), ComponentRenderer<PillsComponentData> {

    /**
     * The inflated views are children only until the first onBind, whose removeAllViews drops
     * every child.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.components_pill_container, this)
    }

    /**
     * getDimension returns the dimension already scaled to the screen as a float, and toInt
     * truncates it, so 12.75px becomes 12; a null or unlisted size gives 0, meaning no gap.
     */
    fun marginToPixels(pillMarginSize: PillMarginSize?): Int = when (pillMarginSize) {
        PillMarginSize.XXSMALL -> resources.getDimension(R.dimen.components_layout_spacing_xxsmall)
        PillMarginSize.XSMALL -> resources.getDimension(R.dimen.components_layout_spacing_xsmall)
        PillMarginSize.SMALL -> resources.getDimension(R.dimen.components_layout_spacing_small)
        PillMarginSize.MEDIUM -> resources.getDimension(R.dimen.components_layout_spacing_medium)
        PillMarginSize.LARGE -> resources.getDimension(R.dimen.components_layout_spacing_large)
        else -> 0f
    }.toInt()

    override fun onBind(
            id: String,
            data: PillsComponentData,
            triggerListener: ActionTrigger
    ) {
        // Clears the pills and the Flow from an earlier bind, so rebinding does not stack a second
        // set of views.
        removeAllViews()
        val constraintFlow = Flow(context).apply {
            // Caps how many pills go on one row before the Flow wraps to the next.
            setMaxElementsWrap(data.maxElements)
            // NECKLACE wraps each row as its own chain and ALIGNED lines items up in columns
            // across rows. Any other or null style turns wrapping off, so all pills stay on one
            // row.
            setWrapMode(when (data.styleAlign) {
                StyleAlign.NECKLACE -> Flow.WRAP_CHAIN
                StyleAlign.ALIGNED -> Flow.WRAP_ALIGNED
                else -> Flow.WRAP_NONE
            })
            setHorizontalStyle(Flow.CHAIN_PACKED)
            // With the packed chain, the bias places the whole group: 1.0 pushes it to the end,
            // 0.5 centres it, and 0.0 (for left or null) keeps it at the start.
            setHorizontalBias(when (data.horizontalAlign) {
                HorizontalAlign.RIGHT -> 1.0f
                HorizontalAlign.CENTER -> 0.5f
                else -> 0.0f
            })
            setVerticalGap(marginToPixels(data.verticalMargin))
            setHorizontalGap(marginToPixels(data.horizontalMargin))
            setOrientation(Flow.HORIZONTAL)
            layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }

        // Copies the current constraints, replaces the Flow's start, end and bottom anchors with
        // links to the parent, and writes them back. The Flow then spans the full width and sits
        // at the bottom.
        with(ConstraintSet()) {
            clone(this@PillContainerComponentLayout)
            clear(constraintFlow.id, ConstraintSet.END)
            clear(constraintFlow.id, ConstraintSet.START)
            clear(constraintFlow.id, ConstraintSet.BOTTOM)
            connect(constraintFlow.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(constraintFlow.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(constraintFlow.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            applyTo(this@PillContainerComponentLayout)
        }

        addView(constraintFlow)

        // Pills are added in list order. Any hierarchy, type, border or size not listed maps to
        // QUIET, NEUTRAL, STANDARD or SMALL respectively.
        data.listPill.forEach {
            val badge = AndesBadgePill(
                    context, when (it.hierarchy) {
                PillHierarchy.LOUD -> AndesBadgePillHierarchy.LOUD
                else -> AndesBadgePillHierarchy.QUIET
            }, when (it.type) {
                PillType.NEUTRAL -> AndesBadgeType.NEUTRAL
                PillType.HIGHLIGHT -> AndesBadgeType.HIGHLIGHT
                PillType.SUCCESS -> AndesBadgeType.SUCCESS
                PillType.WARNING -> AndesBadgeType.WARNING
                PillType.ERROR -> AndesBadgeType.ERROR
                else -> AndesBadgeType.NEUTRAL
            }, when (it.border) {
                PillBorder.STANDARD -> AndesBadgePillBorder.STANDARD
                PillBorder.CORNER -> AndesBadgePillBorder.CORNER
                PillBorder.ROUNDED -> AndesBadgePillBorder.ROUNDED
                else -> AndesBadgePillBorder.STANDARD
            }, when (it.size) {
                PillSize.SMALL -> AndesBadgePillSize.SMALL
                PillSize.LARGE -> AndesBadgePillSize.LARGE
                else -> AndesBadgePillSize.SMALL
            }, it.text
            )
            // The pill's id is stored as the view tag; the view gets a generated id, as Flow only
            // takes views that have one.
            badge.tag = it.id
            badge.id = View.generateViewId()
            // The badge has to be a child of this layout for the Flow to position it, because Flow
            // only references sibling views by id.
            addView(badge)
            constraintFlow.addView(badge)
        }

        // Only the ON_CLICK entry of the postable events is used, and the click goes to the whole
        // container rather than to each pill.
        data.postableEvents?.get("ON_CLICK")?.let {
            setOnClickListener(TriggerClickListener(triggerListener, id, it, 2))
        }
    }

    /**
     * Returns the data class this renderer accepts, the same one named as dataType in the
     * annotation.
     */
    override fun getType(): Class<PillsComponentData> = PillsComponentData::class.java
}
