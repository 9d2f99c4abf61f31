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
     * Each override here returns false or has an empty body, so the base BottomSheetBehavior
     * handling for these callbacks never runs. The (Context, AttributeSet?) constructor lets
     * CoordinatorLayout create this behavior from a layout attribute.
     */
    override fun g(
        parent: CoordinatorLayout,
        child: ScannedListComponentLayout,
        event: MotionEvent
    ): Boolean = false

    override fun j(
        coordinatorLayout: CoordinatorLayout,
        child: ScannedListComponentLayout,
        target: View
    ): Boolean = false

    override fun l(
        coordinatorLayout: CoordinatorLayout,
        child: ScannedListComponentLayout,
        target: View,
        consumed: IntArray
    ) {
    }

    override fun r(
        coordinatorLayout: CoordinatorLayout,
        child: ScannedListComponentLayout,
        directTargetChild: View,
        target: View
    ) {
    }

    override fun t(
        coordinatorLayout: CoordinatorLayout,
        child: ScannedListComponentLayout,
        target: View
    ) {
    }

    override fun v(
        parent: CoordinatorLayout,
        child: ScannedListComponentLayout,
        event: MotionEvent
    ): Boolean = false
}
