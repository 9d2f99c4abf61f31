/*
 * Draws line drawables beside each RecyclerView item and reserves room for them, with the pattern
 * picked by DecoratorMode. For a vertical list a line spans the parent width minus the left and
 * right spacing. Its thickness is the top plus bottom spacing, or the drawable's intrinsic height
 * when that sum is below 1. A horizontal list swaps the axes. getItemOffsets and onDrawOver branch
 * on the same modes, so each line drawn falls in the gap that was reserved for it. The line that
 * dividerStart draws sits before an item and the line that dividerEnd draws sits after it.
 */
package com.tortadex.android.components.ui.component.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import kotlin.math.roundToInt
import com.google.firebase.ml.modeldownloader.internal.n
import com.tortadex.delta_components.model.component.ComponentSpacing
import com.tortadex.delta_components.model.component.list.DecoratorMode
import com.tortadex.driver.R

class SolidLineWithMarginDecorator(
    context: Context,
    spacing: ComponentSpacing?,
    color: String?,
    private val mode: DecoratorMode,
    private val isVertical: Boolean = true
) : ItemDecoration() {

    /**
     * The start and end lines load the same drawable resource and differ only in where they are
     * placed.
     */
    var dividerStart: Drawable? = ContextCompat.getDrawable(
        context,
        R.drawable.components_decorator_line_separator
    )
    var dividerEnd: Drawable? = ContextCompat.getDrawable(
        context,
        R.drawable.components_decorator_line_separator
    )
    /**
     * Each getDimension result is truncated to whole pixels by toInt.
     */
    var dimensionLeft: Int = context.resources.getDimension(n.l(spacing?.left)).toInt()
    var dimensionRight: Int =
        context.resources.getDimension(n.l(spacing?.right)).toInt()
    var dimensionTop: Int = context.resources.getDimension(n.l(spacing?.top)).toInt()
    var dimensionBottom: Int =
        context.resources.getDimension(n.l(spacing?.bottom)).toInt()

    init {
        // A non-blank color tints both lines; Color.parseColor throws IllegalArgumentException if
        // it cannot parse the string. A null or blank color makes both lines fully transparent,
        // but getItemOffsets still reserves their space.
        if (color.isNullOrBlank().not()) {
            dividerStart?.setTint(Color.parseColor(color))
            dividerEnd?.setTint(Color.parseColor(color))
        } else {
            dividerStart?.alpha = 0
            dividerEnd?.alpha = 0
        }
    }

    /**
     * In a vertical list the line spans the parent width between the left and right spacing,
     * whatever the item bounds. In a horizontal list a start line begins at the item's left edge
     * and an end line ends at its right edge, each one width wide.
     */
    private fun calculateHorizontalPosition(
        horizontalTranslation: Int,
        bounds: Rect,
        parent: RecyclerView,
        initial: Boolean = false
    ): Pair<Int, Int> {
        return if (isVertical) {
            Pair(dimensionLeft, parent.width - dimensionRight)
        } else if (initial) {
            val left = bounds.left + horizontalTranslation
            val right = left + width
            Pair(left, right)
        } else {
            val right = bounds.right + horizontalTranslation
            val left = right - width
            Pair(left, right)
        }
    }

    /**
     * For example, with top and bottom spacing of 4, height is 8. A start line covers bounds.top
     * to bounds.top+8 and an end line covers bounds.bottom-8 to bounds.bottom, both shifted by the
     * child's translation so the line follows animated items.
     */
    private fun calculateVerticalPosition(
        verticalTranslation: Int,
        bounds: Rect,
        parent: RecyclerView,
        initial: Boolean = false
    ): Pair<Int, Int> {
        return if (isVertical) {
            if (initial) {
                val top = bounds.top + verticalTranslation
                val bottom = top + height
                Pair(top, bottom)
            } else {
                val bottom = bounds.bottom + verticalTranslation
                val top = bottom - height
                Pair(top, bottom)
            }
        } else {
            Pair(dimensionTop, parent.height - dimensionBottom)
        }
    }

    /**
     * Thickness of a line in a vertical list. It falls back to the drawable's intrinsic height
     * only when the top plus bottom spacing is 0 or negative.
     */
    private val height: Int
        get() {
            var height = dimensionTop + dimensionBottom
            if (height < 1) {
                height = this.dividerStart!!.intrinsicHeight
            }
            return height
        }

    /**
     * Thickness of a line in a horizontal list, computed the same way from the left and right
     * spacing and the intrinsic width.
     */
    private val width: Int
        get() {
            var width = dimensionLeft + dimensionRight
            if (width < 1) {
                width = this.dividerStart!!.intrinsicWidth
            }
            return width
        }

    private fun showDividerEnd(c: Canvas, parent: RecyclerView, child: View) {
        val bounds = Rect()
        // These bounds include the offsets set in getItemOffsets, so the line is placed inside the
        // reserved gap rather than over the item's content.
        parent.getDecoratedBoundsWithMargins(child, bounds)
        val (left, right) = calculateHorizontalPosition(
            child.translationX.roundToInt(),
            bounds,
            parent
        )
        val (top, bottom) = calculateVerticalPosition(
            child.translationY.roundToInt(),
            bounds,
            parent
        )
        dividerEnd?.setBounds(left, top, right, bottom)
        dividerEnd?.draw(c)
    }

    private fun showDividerStart(c: Canvas, parent: RecyclerView, child: View) {
        val bounds = Rect()
        parent.getDecoratedBoundsWithMargins(child, bounds)
        val (left, right) = calculateHorizontalPosition(
            child.translationX.roundToInt(),
            bounds,
            parent,
            initial = true
        )
        val (top, bottom) = calculateVerticalPosition(
            child.translationY.roundToInt(),
            bounds,
            parent,
            initial = true
        )
        dividerStart?.setBounds(left, top, right, bottom)
        dividerStart?.draw(c)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val params = view.layoutParams as RecyclerView.LayoutParams
        // bindingAdapterPosition is the item's position in its adapter, so the first item is
        // recognised however far the list has scrolled.
        val position = params.bindingAdapterPosition
        // Each mode reserves exactly the sides that onDrawOver draws on, so the sides here and
        // there must be changed together.
        if (isVertical) {
            when (mode) {
                DecoratorMode.ONLY_START -> {
                    outRect.top = height
                }


                DecoratorMode.END_FIRST_START -> {
                    outRect.bottom = height
                    if (position == 0) {
                        outRect.top = height
                    }
                }

                // No gap before the first item, so a line shows only between neighbours.
                DecoratorMode.IN_BETWEEN -> {
                    if (position != 0) {
                        outRect.top = height
                    }
                }

                DecoratorMode.ONLY_END -> {
                    outRect.bottom = height
                }

                DecoratorMode.START_END -> {
                    outRect.bottom = height
                    outRect.top = height
                }
            }
        } else {
            when (mode) {
                DecoratorMode.ONLY_START -> {
                    outRect.left = width
                }


                DecoratorMode.END_FIRST_START -> {
                    outRect.right = width
                    if (position == 0) {
                        outRect.left = width
                    }
                }

                DecoratorMode.IN_BETWEEN -> {
                    if (position != 0) {
                        outRect.left = width
                    }
                }

                DecoratorMode.ONLY_END -> {
                    outRect.right = width
                }

                DecoratorMode.START_END -> {
                    outRect.left = width
                    outRect.right = width
                }
            }
        }

    }

    /**
     * Runs after the children are drawn, so the lines paint over item content that reaches into
     * the gaps.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        // index counts the parent's currently attached children, whereas getItemOffsets tests the
        // adapter position.
        for (index in 0 until childCount) {
            val child = parent.getChildAt(index)
            when (mode) {
                DecoratorMode.ONLY_START -> {
                    showDividerStart(c, parent, child)
                }


                DecoratorMode.END_FIRST_START -> {
                    showDividerEnd(c, parent, child)
                    if (index == 0) {
                        showDividerStart(c, parent, child)
                    }
                }

                // Skips the start line on the first attached child and draws it on every later
                // child.
                DecoratorMode.IN_BETWEEN -> {
                    if (index != 0) {
                        showDividerStart(c, parent, child)
                    }
                }

                DecoratorMode.ONLY_END -> {
                    showDividerEnd(c, parent, child)
                }

                DecoratorMode.START_END -> {
                    showDividerEnd(c, parent, child)
                    showDividerStart(c, parent, child)
                }
            }

        }

    }

}
