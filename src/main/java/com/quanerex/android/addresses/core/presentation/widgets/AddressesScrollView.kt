/*
 * NestedScrollView whose touch scrolling can be switched off through setEnableScrolling; only
 * touch handling is overridden, so programmatic scrolling still works.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class AddressesScrollView : NestedScrollView {
    private var scrollingEnabled = true

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When scrolling is disabled, touches are never intercepted, so child views receive every
        // gesture.
        return scrollingEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            // Refusing ACTION_DOWN means this view does not take the gesture and so gets none of
            // its later events; other actions still reach NestedScrollView.
            MotionEvent.ACTION_DOWN -> scrollingEnabled && super.onTouchEvent(event)
            else -> super.onTouchEvent(event)
        }
    }

    fun setEnableScrolling(enable: Boolean) {
        scrollingEnabled = enable
    }
}
