package com.quanerex.android.maps.filter.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet behavior whose overridden hooks return false or do nothing, so the inherited
 * handling for those calls never runs.
 */
public class BottomSheetLockedBehavior<V extends View> extends BottomSheetBehavior<V> {
    public BottomSheetLockedBehavior() {
    }

    /**
     * Both MotionEvent hooks return false without looking at the event.
     */
    @Override
    public final boolean g(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean j(CoordinatorLayout coordinatorLayout, View view, View view2) {
        return false;
    }

    /**
     * Left empty, so these calls change nothing on the sheet.
     */
    @Override
    public final void l(CoordinatorLayout coordinatorLayout, View view, View view2, int[] iArr) {
    }

    @Override
    public final void t(CoordinatorLayout coordinatorLayout, View view, View view2) {
    }

    @Override
    public final boolean v(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        return false;
    }

    public BottomSheetLockedBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
