/*
 * getItemOffsets reserves space under each row that gets a line, and onDraw paints the line into
 * it. Both ask hasDivider, so they agree on which rows have one.
 */
package com.quanerex.android.remedy.decorators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R

/**
 * A 1dp light grey line under each row of a list; with [skipLast] the last row has none.
 */
class DividerItemDecorator @JvmOverloads constructor(
    context: Context,
    private val skipLast: Boolean = false
) : RecyclerView.ItemDecoration() {

    /**
     * Density rounded, at least 1px: density 2.75 gives 3px, 0.75 gives 1px.
     */
    private val height = Math.max(1, Math.round(context.resources.displayMetrics.density))
    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.remedy_light_grey) }

    /**
     * NO_POSITION marks a view being removed; with skipLast and 5 rows, row 4 gets no line.
     */
    private fun hasDivider(position: Int, count: Int) =
        position != RecyclerView.NO_POSITION && !(skipLast && position == count - 1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(parent.getChildAdapterPosition(view), state.itemCount)) {
            outRect.bottom = height
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (hasDivider(parent.getChildAdapterPosition(child), state.itemCount)) {
                val top = child.bottom.toFloat()
                // Starts at the child's bottom, in the reserved gap, across the list's width minus
                // its horizontal padding.
                canvas.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
            }
        }
    }
}
