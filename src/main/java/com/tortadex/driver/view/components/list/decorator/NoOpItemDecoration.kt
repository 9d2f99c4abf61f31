/*
 * Supplies a RecyclerView item decoration whose over-drawing pass does nothing, so adding it
 * changes nothing drawn above the items.
 */
package com.tortadex.driver.view.components.list.decorator

import android.graphics.Canvas

import androidx.recyclerview.widget.RecyclerView

class NoOpItemDecoration : RecyclerView.ItemDecoration() {

    override fun onDrawOver(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Intentionally draws nothing over the items.
    }
}
