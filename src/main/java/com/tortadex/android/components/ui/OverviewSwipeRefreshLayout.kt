/*
 * A swipe-to-refresh container that never intercepts touches, so its children keep every gesture,
 * and its own refresh handling sees only the events they leave unconsumed.
 */
package com.tortadex.android.components.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class OverviewSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {

    /**
     * Down and cancel still reach the parent handler so that its drag tracking starts and resets.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                super.onTouchEvent(ev)
            }
            MotionEvent.ACTION_CANCEL -> {
                super.onTouchEvent(ev)
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        super.onTouchEvent(ev)
        return true
    }
}
