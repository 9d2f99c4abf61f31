/*
 * Builds a full-width ConstraintLayout row that places child bricks into left, center and right
 * columns. Both bind entry points run inflateView, which picks one of three layouts by which
 * columns have bricks, styles the columns, adjusts vertical constraints and then fills each column
 * through the inherited addBricks. Bricks named in none of the three id lists go to the column of
 * defaultAlignment. The data callbacks only hand off to the FloxAttributes default helpers.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.bricks.data.RowData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.RowHorizontalAlignment
import com.quanerex.android.addresses.core.framework.flox.bricks.data.RowVerticalAlignment
import com.quanerex.android.addresses.core.framework.flox.core.BrickRegistration
import com.quanerex.android.addresses.core.presentation.widgets.extensions.setHeightToMeasured
import com.quanerex.android.addresses.core.presentation.widgets.extensions.setSelectableBackground
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick

@BrickRegistration(
    dataType = RowData::class,
    keys = ["row"]
)
class RowBrickViewBuilder :
    BaseBrickViewBuilder<ConstraintLayout, RowData>() {

    override fun buildContainer(flox: Flox) =
        ConstraintLayout(flox.currentContext!!).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

    override fun updateData(flox: Flox, view: ConstraintLayout, data: RowData) {
        applyUpdateDefaults(flox, view, data)

        // A null onClick leaves background and listener as they were; an empty list clears the
        // background but still installs a listener.
        data.onClick?.let { events ->
            if (events.isNotEmpty()) {
                view.setSelectableBackground()
            } else {
                view.background = null
            }

            view.setOnClickListener(EventListClickListener(events, flox, 3))
        }
    }

    override fun createData(flox: Flox, view: ConstraintLayout, data: RowData) {
        applyCreatedDefaults(flox, view, data)
    }

    override fun applyData(flox: Flox, view: ConstraintLayout, newData: RowData, oldData: RowData?) {
        applyDefaults(flox, view, newData)
    }

    /**
     * inflateView is called directly, not through bindChildren, so the row is inflated once per
     * bind.
     */
    override fun bindView(flox: Flox, view: ConstraintLayout, brick: FloxBrick<*>) {
        inflateView(flox, view, brick)
    }

    override fun bindChildren(flox: Flox, view: ConstraintLayout, brick: FloxBrick<*>) {
        inflateView(flox, view, brick)
    }

    fun inflateView(flox: Flox, view: ConstraintLayout, brick: FloxBrick<*>) {
        // Unaligned child bricks count toward the defaultAlignment column, so with
        // defaultAlignment LEFT and two unaligned children, hasLeft is true even if the left id
        // list is empty.
        val hasCenter = hasAlignedBricks(brick, RowHorizontalAlignment.CENTER)
        val hasLeft = hasAlignedBricks(brick, RowHorizontalAlignment.LEFT)
        val hasRight = hasAlignedBricks(brick, RowHorizontalAlignment.RIGHT)
        fun inflate(@LayoutRes layout: Int): View =
            View.inflate(flox.currentContext, layout, view)

        // Any center brick selects the three-column layout, whatever left and right hold; for
        // example left ["a"] and right ["b"] with no center selects the two-column layout.
        when {
            hasCenter -> {
                inflate(R.layout.addresses_view_row_three)
            }
            hasLeft && hasRight -> {
                inflate(R.layout.addresses_view_row_two)
            }
            else -> {
                inflate(R.layout.addresses_view_row_one)

                // The one-column layout must put a LinearLayout at index 0, or this cast throws.
                val container = view.getChildAt(0) as LinearLayout
                // Only right bricks give END gravity; left only, or nothing, gives START.
                container.gravity = if (hasRight) {
                    Gravity.END
                } else {
                    Gravity.START
                }
            }
        }

        (brick.data as RowData?)
            ?.styles
            ?.let { styles ->
                styles.left?.styleColumn(view.findViewById(R.id.addresses_row_left))
                styles.center?.styleColumn(view.findViewById(R.id.addresses_row_center))
                styles.right?.styleColumn(view.findViewById(R.id.addresses_row_right))

                // The single column takes the right style when right bricks exist, else the left
                // style; the center style is never used here.
                val defaultAlignmentStyle = if (hasRight) {
                    styles.right
                } else {
                    styles.left
                }

                defaultAlignmentStyle?.styleColumn(view.findViewById(R.id.addresses_row_single))
            }

        // Missing data falls back to a default RowData so the id lists and alignments below always
        // have values.
        val data = brick.data as RowData? ?: RowData()
        ConstraintSet().apply {
            // Cloning copies the constraints of the inflated children, so only the edges touched
            // below change.
            clone(view)
            when (data.verticalAlignment) {
                // Pinning top and bottom to the parent centers each child vertically.
                RowVerticalAlignment.CENTER -> {
                    view.children.forEach { child ->
                        connect(child.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                        connect(child.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    }
                }
                // Clearing the top constraint lets the child rest on the bottom edge; other
                // alignments keep the inflated constraints.
                RowVerticalAlignment.BOTTOM -> {
                    view.children.forEach { child ->
                        clear(child.id, ConstraintSet.TOP)
                        connect(child.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    }
                }
                else -> {
                }
            }
        }.applyTo(view)

        // A position outside the children makes getChildAt return null, so that column is skipped;
        // ids that getBrick cannot resolve are dropped.
        RowHorizontalAlignment.values().forEach { alignment ->
            val target = view.getChildAt(alignment.getPosition(view)) as? ViewGroup

            target?.let { container ->
                addBricks(flox, container, alignment.bricksGetter.invoke(data).mapNotNull { id -> flox.getBrick(id) })

                if (data.getStyle(alignment)?.wrapHeightContent == true) {
                    container.setHeightToMeasured()
                }
            }
        }

        // The default column may be one already filled above, in which case unaligned bricks are
        // added after the aligned ones.
        val container = view.getChildAt(data.defaultAlignment.getPosition(view))
            as? ViewGroup

        container?.let { groupContainer ->
            addBricks(flox, groupContainer, brick.bricks.filterUnaligned(data))

            if (data.getStyle(data.defaultAlignment)?.wrapHeightContent == true) {
                groupContainer.setHeightToMeasured()
            }
        }

        // One column asking to wrap its height also resizes the whole row.
        if (data.allStyles.any { it.wrapHeightContent == true }) {
            view.setHeightToMeasured()
        }
        // Brick defaults run last, after every child view is in place.
        applyBrickDefaults(flox, view, brick)
    }

    /**
     * Returns a list without any bricks that would be included
     * in a left, center or right container and rather stays in the
     * default container.
     */
    fun List<FloxBrick<*>>.filterUnaligned(data: RowData?) = data?.let { rowData ->
        filter { brick ->
            !rowData.left.contains(brick.id) &&
                !rowData.center.contains(brick.id) &&
                !rowData.right.contains(brick.id)
        }
    } ?: this

    /**
     * Checks if a brick contains any children bricks that
     * would ultimately end up in the received [alignment].
     */
    fun hasAlignedBricks(brick: FloxBrick<*>, alignment: RowHorizontalAlignment) = with(brick) {
        val nativeBricks: List<*>? = (brick.data as RowData?)?.let { rowData ->
            alignment.bricksGetter.invoke(rowData)
        }
        // A null or empty id list means no native bricks for this alignment.
        val hasNativeBricks = nativeBricks?.isNotEmpty() == true
        val hasChildBricks = brick.bricks.filterUnaligned(data as RowData?).isNotEmpty() &&
            (data as RowData?)?.defaultAlignment == alignment

        hasNativeBricks || hasChildBricks
    }

}
