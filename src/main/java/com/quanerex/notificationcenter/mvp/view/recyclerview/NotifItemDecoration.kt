/*
 * Reserves one pixel under each row but the adapter's last in getItemOffsets, and paints a divider
 * into that gap in onDraw. Both use the same position test, so the painted line lands in reserved
 * space.
 */
package com.quanerex.notificationcenter.mvp.view.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a one-pixel divider under every row of the notification center list but the last.
 */
class NotifItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    /**
     * Raw pixels, not dp, so the line is one device pixel at every density.
     */
    private val dividerHeight = 1
    private val paint = Paint().apply { color = DIVIDER_COLOR }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // Rows being removed report position -1 and fall outside the range. With 5 items, rows 0
        // to 3 get the 1-pixel gap and row 4 none.
        outRect.set(0, 0, 0, if (position in 0 until count - 1) dividerHeight else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position in 0 until count - 1) {
                // The divider starts at the child's bottom edge, inside its bottom offset.
                val top = child.bottom.toFloat()
                canvas.drawRect(
                    parent.paddingLeft.toFloat(), top,
                    (parent.width - parent.paddingRight).toFloat(), top + dividerHeight, paint
                )
            }
        }
    }

    private companion object {
        const val DIVIDER_COLOR = 0xFFE6E6E6.toInt()
    }
}
