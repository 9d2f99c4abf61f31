package com.quanerex.android.andesui.pagination

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R

/** Connects a pagination to the pager whose pages it counts. */
interface PagerAttacher {
    fun attachToPager(pagination: AndesPagination, pager: RecyclerView)
}

/**
 * Dots under a horizontal list of pages: one per page, the current one in the accent colour. Once
 * attached it follows the list's scrolling.
 */
class AndesPagination @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The page shown; -1 before the first one is known. */
    var currentPosition: Int = -1
        set(value) {
            field = value
            paintDots()
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /** Follows the pager: counts its pages and marks the one most in view. */
    fun attach(pager: RecyclerView, attacher: PagerAttacher) {
        attacher.attachToPager(this, pager)
        setPageCount(pager.adapter?.itemCount ?: 0)
        pager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val position = manager.findFirstCompletelyVisibleItemPosition()
                if (position != RecyclerView.NO_POSITION && position != currentPosition) currentPosition = position
            }
        })
        if (currentPosition < 0 && childCount > 0) currentPosition = 0
    }

    private fun setPageCount(count: Int) {
        removeAllViews()
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(count) {
            addView(View(context), LayoutParams(size, size).apply { marginStart = size / 2; marginEnd = size / 2 })
        }
        paintDots()
    }

    private fun paintDots() {
        for (index in 0 until childCount) {
            val dot = GradientDrawable()
            dot.shape = GradientDrawable.OVAL
            dot.setColor(ContextCompat.getColor(context, if (index == currentPosition) R.color.andes_accent_color_500 else R.color.andes_gray_250))
            getChildAt(index).background = dot
        }
    }
}
