/*
 * A list that turns a downward drag, started while its first item is fully visible, into a 0–100
 * pull percentage for a ScrollListener. Once the top is reached, touch handling records the
 * pointer and its starting Y. Each move then reports progress through onScrollChange. On release
 * or cancel it reports a final value through onScrollFinish and clears all gesture state. Every
 * event is still passed on to the normal RecyclerView handling.
 */
package com.tortadex.android.components.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewExtension @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Set once a move reports progress, and kept until release, so later moves keep reporting even
     * when they go upward or the top item leaves view.
     */
    var startOffsetScroll: Boolean = false
    var scrollAnimListener: ScrollListener? = null

    var hasAnchorPoint: Boolean = false
    /**
     * -1 means no pointer is anchored; findPointerIndex then returns -1, so moves go straight to
     * the default handling.
     */
    var mScrollPointerId: Int = -1

    var mInitialTouchY: Int = -1
    /**
     * Last tracked pointer Y; the starting value of -1 makes the first move always count as
     * downward.
     */
    var lastScrollPosition: Int = -1

    /**
     * Pull distance in pixels that maps to 100 percent.
     */
    private val offSetPercentageToShow = 1000
    private val totalScrollPercentage = 100

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val actionType = event?.actionMasked
        // Requires a LinearLayoutManager; any other layout manager makes this cast throw.
        val lineLayManager = layoutManager as LinearLayoutManager
        val firstVisibleItemPos = lineLayManager.findFirstCompletelyVisibleItemPosition()

        when (actionType) {
            MotionEvent.ACTION_DOWN -> {
                if (firstVisibleItemPos == 0 && !hasAnchorPoint) {
                    mScrollPointerId = event!!.getPointerId(0)
                    hasAnchorPoint = true
                    mInitialTouchY = event.y.toInt()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Anchoring here as well means a drag that started lower in the list begins
                // measuring once the first item comes fully into view.
                if (firstVisibleItemPos == 0 && !hasAnchorPoint) {
                    mScrollPointerId = event!!.getPointerId(0)
                    hasAnchorPoint = true
                    mInitialTouchY = event.y.toInt()
                }

                val pointerIndex = event!!.findPointerIndex(mScrollPointerId)
                if (pointerIndex >= 0) {
                    val yPos = (event.getY(pointerIndex) + 0.5f).toInt()
                    val eventYPos = event.y.toInt()

                    // Example: a start Y of 200 and a current Y of 450 give a denominator of 1000,
                    // a clamped pull of 250 and 25 percent; a current Y past 1200 caps at 100, and
                    // any point above the start gives 0.
                    val insPectedOffSetPin = maxOf(mInitialTouchY + offSetPercentageToShow - eventYPos, offSetPercentageToShow)
                    val currentOffSetPin = minOf(maxOf(eventYPos - mInitialTouchY, 0), offSetPercentageToShow)
                    val offSetPercentage = totalScrollPercentage * currentOffSetPin / insPectedOffSetPin

                    when {
                        (yPos > lastScrollPosition && firstVisibleItemPos == 0) -> {
                            startOffsetScroll = true
                            lastScrollPosition = yPos
                            scrollAnimListener?.onScrollChange(offSetPercentage)
                        }
                        startOffsetScroll -> {
                            scrollAnimListener?.onScrollChange(offSetPercentage)
                            lastScrollPosition = yPos
                        }
                    }
                } else {
                    return super.onTouchEvent(event)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val eventYPos = event!!.y.toInt()
                val insPectedOffSetPin = maxOf(mInitialTouchY + offSetPercentageToShow - eventYPos, offSetPercentageToShow)
                val currentOffSetPin = minOf(maxOf(eventYPos - mInitialTouchY, 0), offSetPercentageToShow)
                val offSetPercentage = totalScrollPercentage * currentOffSetPin / insPectedOffSetPin

                // The measured percentage is reported only if the first item is still fully
                // visible; otherwise the finish value is 0.
                if (lineLayManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    scrollAnimListener?.onScrollFinish(offSetPercentage)
                } else {
                    scrollAnimListener?.onScrollFinish(0)
                }
                // Clearing every field lets the next gesture anchor afresh.
                mScrollPointerId = -1
                mInitialTouchY = -1
                lastScrollPosition = -1
                startOffsetScroll = false
                hasAnchorPoint = false
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }
}
