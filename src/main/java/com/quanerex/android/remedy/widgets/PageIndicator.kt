/*
 * Shows a row of dot images held in mViews and, as a ViewPager page listener, tints the selected
 * page's dot in one color and the rest in another. mViews must be assigned before the first page
 * change, since setSelected reads it.
 */
package com.quanerex.android.remedy.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.tortadex.driver.R

class PageIndicator : LinearLayout, ViewPager.OnPageChangeListener {

    /**
     * Every entry must be non-null when setSelected runs, as each is dereferenced with !!.
     */
    lateinit var mViews: Array<ImageView?>

    constructor(context: Context) : this(context, null, 0) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.remedy_widget_page_indicator, this)
    }

    /**
     * Needs a non-null view whose layout params are LinearLayout.LayoutParams, or the !! or the
     * cast throws.
     */
    fun applyDotSize(v: View?) {
        val params = v!!.layoutParams as LinearLayout.LayoutParams
        // 8 dp scaled by screen density, for example 16f at density 2.0, rounded to an int size.
        params.height = Math.round(v.context.resources.displayMetrics.density.times(8f))
        params.width = Math.round(v.context.resources.displayMetrics.density.times(8f))
        v.layoutParams = params
    }

    /**
     * Every dot is resized the same way, and an index outside the array leaves all dots
     * unselected. Example: with 3 dots and i = 1, dot 1 gets #3483fa and dots 0 and 2 get #cccccc.
     */
    fun setSelected(i: Int) {
        (0..mViews.size - 1).forEach {
            if (it == i) {
                mViews[it]!!.setColorFilter(Color.parseColor("#3483fa"), PorterDuff.Mode.SRC_IN)
                applyDotSize(mViews[it])
            } else {
                mViews[it]!!.setColorFilter(Color.parseColor("#cccccc"), PorterDuff.Mode.SRC_IN)
                applyDotSize(mViews[it])
            }
        }
    }

    /**
     * Only onPageSelected acts; both scroll callbacks are left empty.
     */
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        setSelected(position)
    }

}
