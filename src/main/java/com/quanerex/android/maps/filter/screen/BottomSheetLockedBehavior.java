/*
 * Bottom sheet behavior that ignores user gestures. Touch interception, touch handling and nested
 * scrolling all decline or do nothing, so the sheet never follows drags or scrolling children. Its
 * state can still change through calls on the inherited BottomSheetBehavior.
 */
package com.quanerex.android.maps.filter.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetLockedBehavior<V extends View> extends BottomSheetBehavior<V> {
    public BottomSheetLockedBehavior() {
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, V view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V view, View view2, View target, int axes, int type) {
        return false;
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V view, View view2, int dx, int dy, int[] iArr, int type) {
    }

    @Override
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V view, View view2, int type) {
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout coordinatorLayout, V view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Constructor that CoordinatorLayout uses when the behavior is declared in a layout with
     * attributes.
     */
    public BottomSheetLockedBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
