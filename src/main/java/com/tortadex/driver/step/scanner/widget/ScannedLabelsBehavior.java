/*
 * Makes the scanned-labels panel a bottom sheet that ignores the user's touches. Every touch and
 * nested-scroll callback returns false or does nothing, so dragging or flinging never moves the
 * sheet. Its state changes only when code calls setState, as ScannedLabelsView.toggleList does.
 * The context-and-attributes constructor allows the behaviour to be declared from a layout file.
 */
package com.tortadex.driver.step.scanner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ScannedLabelsBehavior extends BottomSheetBehavior<ScannedLabelsView> {

    public ScannedLabelsBehavior() {
        super();
    }

    public ScannedLabelsBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false here and in onTouchEvent lets CoordinatorLayout pass every gesture on to the
     * children, so the list inside can still scroll and be tapped.
     */
    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout,ScannedLabelsView sheet,MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onNestedPreFling(CoordinatorLayout coordinatorLayout,ScannedLabelsView sheet,View target,float velocityX,float velocityY){
        return false;
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout,ScannedLabelsView sheet,View target,int dx,int dy,int[] consumed,int type){

    }

    public final void m(ScannedLabelsView sheet){

    }

    @Override
    public final void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout,ScannedLabelsView sheet,View child,View target,int axes,int type){

    }

    /**
     * Refusing every nested scroll means the accepted, pre-scroll, pre-fling and stop callbacks
     * below are never given a scroll to handle.
     */
    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,ScannedLabelsView sheet,View child,View target,int axes,int type){
        return false;
    }

    @Override
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout,ScannedLabelsView sheet,View target){

    }

    @Override
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout,ScannedLabelsView sheet,View target,int type){

    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout coordinatorLayout,ScannedLabelsView sheet,MotionEvent event){
        return false;
    }

}
