/*
 * Lays out views in a ConstraintLayout by the ConstraintPosition recorded for each one.
 * setViewPosition adds a view and stores its position under the view id. onContainerReset then
 * starts from the layout's current constraints and stacks the TOP, CENTER_TOP_SPREAD, CENTER and
 * BOTTOM groups in that order, each below the previous group. It stretches BACKGROUND and
 * FOREGROUND views over the parent, anchors the bottom group, the spread view and the floating
 * views, and applies the set to the layout. reset empties the layout, the constraints and the map,
 * so views must be registered again before the next onContainerReset.
 */
package com.tortadex.android.components.ui.container

import android.view.View
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.tortadex.delta_components.model.component.ConstraintPosition
import com.tortadex.delta_components.model.component.ViewPosition
import java.lang.ref.WeakReference

// Constraint sides as used by the constraint set
private const val LEFT = 1
private const val RIGHT = 2
private const val TOP = 3
private const val BOTTOM = 4

/**
 * ConstraintContainer is a wrapper around the `ConstraintLayout` container
 *
 * @property layoutRef A weak reference to the `ConstraintLayout`
 */
public class ConstraintContainer(layout: ConstraintLayout?) : ContainerCallbacks {
    /**
     * Held weakly, so every access goes through get() and does nothing once the layout has been
     * collected; id 0 in the connect calls below is the parent.
     */
    private val layoutRef: WeakReference<ConstraintLayout?> = WeakReference(layout)

    /**
     * Rebuilt by clone on each onContainerReset and replaced by an empty set in reset.
     */
    private var constraints = ConstraintSet()
    /**
     * mutableMapOf keeps insertion order, so registration order decides the chain order; a second
     * view with the same id replaces the earlier entry.
     */
    private val positions = mutableMapOf<Int, ConstraintPosition>()

    override fun setViewPosition(view: View, position: ViewPosition?) {
        // A ViewPosition that is not a ConstraintPosition makes this cast throw; a null position
        // falls back to TOP.
        val constraintPosition = position as ConstraintPosition?
        layoutRef.get()?.addView(view)

        positions[view.id] = constraintPosition ?: ConstraintPosition.TOP
    }

    override fun getViewPosition(position: String?): ViewPosition? {
        // Matching ignores case, so "center" gives CENTER, and an unknown name gives null instead
        // of an exception.
        return position?.uppercase()?.let {
            try {
                ConstraintPosition.valueOf(it)
            } catch (_: IllegalArgumentException) {
                null
            }
        }
    }

    /**
     * Chains the views registered with [position] one below the other and stretches them horizontally.
     *
     * @param startId view the first chained view is placed below, if any
     * @param position position whose views are chained
     * @param anchorTop whether the first view is attached to the parent top when there is no [startId]
     * @return the ids of the chained views, in order
     */
    internal fun collectIds(
        startId: Int? = null,
        position: ConstraintPosition,
        anchorTop: Boolean = true,
    ): MutableList<Int> {
        // Example: TOP views a and b with no startId: a's top goes to the parent top and b's top
        // goes to a's bottom. connect returns Unit, so the elvis branch runs only when prevId is
        // null.
        var prevId: Int? = startId
        val chained = mutableListOf<Int>()

        positions.filter { it.value == position }.keys.forEach { id ->
            prevId?.let { pId -> constraints.connect(id, TOP, pId, BOTTOM) }
                    ?: if (anchorTop) constraints.connect(id, TOP, 0, TOP) else Unit

            // Tying both sides to the parent spans each view across the full width.
            constraints.connect(id, LEFT, 0, LEFT)
            constraints.connect(id, RIGHT, 0, RIGHT)
            prevId = id
            chained += id
        }

        return chained
    }

    private fun lastId(list: List<Int>): Int? = list.lastOrNull()

    override fun onContainerReset() {
        // Cloning keeps each child's current size settings before the positional constraints are
        // added on top.
        constraints.clone(layoutRef.get())

        // TOP
        val topChained = collectIds(position = ConstraintPosition.TOP, anchorTop = true)
        val topLastId = lastId(topChained)

        // CENTER
        val spreadChained = collectIds(
            startId = topLastId,
            position = ConstraintPosition.CENTER_TOP_SPREAD,
        )
        val spreadLastId = lastId(spreadChained)

        // The center group goes below the lowest upper group that exists; with no spread views it
        // starts under the last TOP view.
        val centerChained = collectIds(
            startId = spreadLastId ?: topLastId,
            position = ConstraintPosition.CENTER,
        )
        // This is the lowest view placed so far, which the BOTTOM group hangs from.
        val centerLastId = lastId(centerChained) ?: spreadLastId ?: topLastId

        // BOTTOM
        val bottomChained = collectIds(
            startId = centerLastId,
            position = ConstraintPosition.BOTTOM,
        )

        // BACKGROUND
        positions.filter { it.value == ConstraintPosition.BACKGROUND }.keys.forEach {
            constraints.connect(it, BOTTOM, 0, BOTTOM)
            constraints.connect(it, TOP, 0, TOP)
            constraints.connect(it, LEFT, 0, LEFT)
            constraints.connect(it, RIGHT, 0, RIGHT)
            // A negative Z keeps background views behind the chained content, and foreground views
            // get 1 so they sit above it.
            constraints.setTranslationZ(it, -1f)
        }

        // FOREGROUND
        positions.filter { it.value == ConstraintPosition.FOREGROUND }.keys.forEach {
            constraints.connect(it, BOTTOM, 0, BOTTOM)
            constraints.connect(it, TOP, 0, TOP)
            constraints.connect(it, LEFT, 0, LEFT)
            constraints.connect(it, RIGHT, 0, RIGHT)
            constraints.setTranslationZ(it, 1f)
        }

        // ==============================================================================
        // Anchor logic
        // ==============================================================================
        var barrierId: Int? = null

        // 1) BOTTOM + BarrierTop
        if (bottomChained.isNotEmpty()) {
            // A bias of 1 pushes the bottom group against the parent bottom, and the last view is
            // also pinned there.
            constraints.setVerticalBias(bottomChained.first(), 1f)
            constraints.connect(bottomChained.last(), BOTTOM, 0, BOTTOM)

            if (bottomChained.size > 1) {
                constraints.createVerticalChain(bottomChained.first(), BOTTOM, 0, BOTTOM, bottomChained.toIntArray(), null, ConstraintSet.CHAIN_PACKED)
            }

            // A new barrier id is made on each reset. The barrier tracks the top of the first
            // bottom view, and gone widgets are not allowed to move it.
            val anchorId = View.generateViewId()
            barrierId = anchorId
            val referencedIds = intArrayOf(bottomChained.first())
            // Barrier placed on top of the first bottom view
            constraints.createBarrier(anchorId, Barrier.TOP, 0, *referencedIds)
            constraints.getConstraint(anchorId).layout.mBarrierAllowsGoneWidgets = false
        }

        // 2) CENTER to bottom
        if (centerChained.isNotEmpty()) {
            // Center views end at the barrier when a bottom group exists, otherwise at the parent
            // bottom.
            val topAnchor = barrierId?.let { it to TOP } ?: (0 to BOTTOM)

            if (centerChained.size > 1) {
                // Several center views form a packed chain between the lowest upper view (or the
                // parent top) and that end anchor.
                val bottomAnchor = (spreadLastId ?: topLastId)?.let { it to BOTTOM } ?: (0 to TOP)
                constraints.createVerticalChain(
                    bottomAnchor.first,
                    bottomAnchor.second,
                    topAnchor.first,
                    topAnchor.second,
                    centerChained.toIntArray(),
                    null,
                    ConstraintSet.CHAIN_PACKED,
                )
            } else {
                // A single center view keeps the top from collectIds and is centred between it and
                // the end anchor.
                constraints.setVerticalBias(centerChained.first(), .5f)
                constraints.connect(centerChained.first(), BOTTOM, topAnchor.first, topAnchor.second)
            }
        } else if (barrierId != null && topChained.isNotEmpty()) {
            // With no center group, the last TOP view is also bound to the barrier, and a bias of
            // 0 keeps it at the top.
            constraints.setVerticalBias(topChained.last(), .0f)
            constraints.connect(topChained.last(), BOTTOM, barrierId, TOP)
        }

        // 3) SPREAD to top or CENTER or BOTTOM
        if (spreadChained.isNotEmpty()) {
            val barrierFieldId = spreadChained.first()
            // The first spread view gets a MATCH_CONSTRAINT height, so it fills the space left
            // between its neighbours.
            constraints.constrainHeight(barrierFieldId, ConstraintSet.MATCH_CONSTRAINT)
            constraints.constrainDefaultHeight(barrierFieldId, ConstraintSet.MATCH_CONSTRAINT_SPREAD)

            val topAnchor = when {
                centerChained.isNotEmpty() -> centerChained.first() to TOP
                bottomChained.isNotEmpty() -> bottomChained.first() to TOP
                else -> 0 to BOTTOM
            }

            constraints.connect(
                spreadChained.last(),
                BOTTOM,
                topAnchor.first,
                topAnchor.second,
            )
        }

        // 4) Floating views
        positions.filter { it.value == ConstraintPosition.FLOATING_BOTTOM_START }
                .keys.firstOrNull()?.let { anchorFloating(it, ConstraintPosition.FLOATING_BOTTOM_START) }

        positions.filter { it.value == ConstraintPosition.FLOATING_BOTTOM_END }
                .keys.firstOrNull()?.let { anchorFloating(it, ConstraintPosition.FLOATING_BOTTOM_END) }

        positions.filter { it.value == ConstraintPosition.FLOATING_BOTTOM_CENTER }
                .keys.firstOrNull()?.let { anchorFloating(it, ConstraintPosition.FLOATING_BOTTOM_CENTER) }

        // Apply changes
        layoutRef.get()?.let { constraints.applyTo(it) }
    }

    override fun reset() {
        layoutRef.get()?.apply {
            removeAllViews()
            // Applying an empty set clears the constraints left on the layout before the map is
            // cleared.
            constraints = ConstraintSet().also { it.applyTo(this) }
            removeAllViews()
        }

        positions.clear()
    }

    /**
     * Views are looked up by tag, not by the id used as the map key.
     */
    override fun findView(id: String): View? {
        return layoutRef.get()?.findViewWithTag(id)
    }

    private fun anchorFloating(viewId: Int, position: ConstraintPosition) {
        // -2: wrap content
        constraints.constrainWidth(viewId, ConstraintSet.WRAP_CONTENT)

        constraints.constrainHeight(viewId, ConstraintSet.WRAP_CONTENT)
        // Floating views sit on the parent bottom; the horizontal bias then puts them at the start
        // (0), the end (1) or the middle (0.5).
        constraints.connect(viewId, BOTTOM, 0, BOTTOM)
        constraints.connect(viewId, LEFT, 0, LEFT)
        constraints.connect(viewId, RIGHT, 0, RIGHT)

        when (position) {
            ConstraintPosition.FLOATING_BOTTOM_START -> constraints.setHorizontalBias(viewId, .0f)
            ConstraintPosition.FLOATING_BOTTOM_END -> constraints.setHorizontalBias(viewId, 1f)
            else -> constraints.setHorizontalBias(viewId, .5f)
        }
    }
}
