/*
 * Keeps the bottom sheet that holds the scanned list from reacting to the user's finger. Touch
 * callbacks refuse every event, and nested-scroll callbacks skip the base class logic. As a
 * result, the sheet moves only through state changes made in code.
 */
package com.tortadex.scan.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet behavior that ignores touch and nested scroll events.
 */
internal class ScannedListBehavior(context: Context, attrs: AttributeSet?) :
    BottomSheetBehavior<ScannedListComponentLayout>(context, attrs) {
    /**
     * Returning false means the parent never hands the gesture over to this behavior.
     */
    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: ScannedListComponentLayout,
        event: MotionEvent
    ): Boolean = false

    /**
     * Declining the pre-fling leaves the fling to the scrolling child.
     */
    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: ScannedListComponentLayout,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean = false

    /**
     * consumed is left untouched, so the child gets the whole dy and scrolls itself instead of
     * dragging the sheet.
     */
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ScannedListComponentLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
    }

    /**
     * Skips the base class's nested-scroll tracking.
     */
    override fun onNestedScrollAccepted(
        coordinatorLayout: CoordinatorLayout,
        child: ScannedListComponentLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ) {
    }

    /**
     * Without the base call, the sheet is never settled to a new state when a nested scroll stops.
     */
    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ScannedListComponentLayout,
        target: View,
        type: Int
    ) {
    }

    /**
     * Also refuses touches delivered directly, so a drag on the sheet itself does nothing.
     */
    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: ScannedListComponentLayout,
        event: MotionEvent
    ): Boolean = false
}
