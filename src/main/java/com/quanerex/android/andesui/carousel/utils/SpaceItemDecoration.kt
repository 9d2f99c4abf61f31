package com.quanerex.android.andesui.carousel.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [spaceDp] dp between the items of a list laid out in [orientation]
 * (RecyclerView.VERTICAL or HORIZONTAL): after every item but the last.
 */
class SpaceItemDecoration(private val spaceDp: Int, private val orientation: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) {
            return
        }
        val space = Math.round(spaceDp * view.resources.displayMetrics.density)
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = space
        } else {
            outRect.right = space
        }
    }
}
