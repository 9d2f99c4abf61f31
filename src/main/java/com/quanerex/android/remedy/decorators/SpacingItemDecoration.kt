package com.quanerex.android.remedy.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical spacing of a list: [top] above the first row, [between] between rows and [bottom] under
 * the last one, in pixels.
 */
class SpacingItemDecoration(
    private val top: Int,
    private val between: Int,
    private val bottom: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.top = if (position == 0) top else between
        if (position == state.itemCount - 1) {
            outRect.bottom = bottom
        }
    }
}
