/*
 * Declares the carousel pager, which is a plain ViewPager, and a dot indicator that draws on its
 * own canvas. Setting pageCount or currentPage only stores the value and calls invalidate. onDraw
 * then repaints every dot from those two fields.
 */
package com.quanerex.android.andesui.pageviewer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.tortadex.driver.R

/** The pager of carousel modals. */
class AndesViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs)

/** Dots under a pager, the current page's dot in the accent colour. */
class PageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var pageCount: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var currentPage: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageCount <= 0) return
        // Each dot has a 4dp radius, and the centres are 16dp apart.
        val radius = 4 * resources.displayMetrics.density
        val gap = 4 * radius
        // Centres the row of dot centres. For example, with width 200 px, density 1 and 3 pages,
        // gap is 16, so the first centre is (200 - 32) / 2 = 84, then 100 and 116.
        var x = (width - gap * (pageCount - 1)) / 2f
        for (page in 0 until pageCount) {
            // If currentPage is outside 0 until pageCount, every dot is drawn grey.
            paint.color = ContextCompat.getColor(context, if (page == currentPage) R.color.andes_accent_color_500 else R.color.andes_gray_250)
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += gap
        }
    }
}
