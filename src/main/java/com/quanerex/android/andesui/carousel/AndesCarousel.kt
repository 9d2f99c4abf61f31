/*
 * Wraps a horizontal RecyclerView whose items come from an adapter built around a delegate. One
 * margin value is shared by the list's side padding and by each item's offsets. setMargin stores
 * the pixel margin that the item decoration reads on every layout, and setCenter attaches or
 * removes a snap helper.
 */
package com.quanerex.android.andesui.carousel

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.andesui.carousel.margin.AndesCarouselMargin
import com.quanerex.android.andesui.carousel.utils.AndesCarouselDelegate
import com.quanerex.android.andesui.carousel.utils.CarouselAdapter

/**
 * A horizontal carousel of items given by its delegate; centred items snap to the middle.
 */
class AndesCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Public so item click handlers can scroll it to a tapped page.
     */
    val recyclerView = RecyclerView(context)
    private var snapHelper: LinearSnapHelper? = null
    private var marginPx = 0

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Half the margin on each side of every item, plus half as list padding, gives a
                // full margin between items and at both ends. DEFAULT at density 2 is 32 px: 16 px
                // padding plus a 16 px offset at each end, and 16 + 16 between items.
                outRect.left = marginPx / 2
                outRect.right = marginPx / 2
            }
        })
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setMargin(AndesCarouselMargin.DEFAULT)
    }

    fun setDelegate(delegate: AndesCarouselDelegate) {
        // Each call builds a new adapter, replacing the old one and its items.
        recyclerView.adapter = CarouselAdapter(this, delegate)
    }

    /** True: the item nearest the middle snaps to it when scrolling stops. */
    fun setCenter(center: Boolean) {
        // A helper is attached only if none exists yet, so repeated calls with true keep the first
        // one.
        if (center && snapHelper == null) {
            snapHelper = LinearSnapHelper().also { it.attachToRecyclerView(recyclerView) }
        } else if (!center) {
            // Attaching to null unhooks the helper from the list before the reference is dropped.
            snapHelper?.attachToRecyclerView(null)
            snapHelper = null
        }
    }

    fun setMargin(margin: AndesCarouselMargin) {
        marginPx = (margin.dp * resources.displayMetrics.density).toInt()
        recyclerView.setPadding(marginPx / 2, 0, marginPx / 2, 0)
        // Item offsets are cached, so they must be invalidated for the new margin to take effect.
        recyclerView.invalidateItemDecorations()
    }
}
