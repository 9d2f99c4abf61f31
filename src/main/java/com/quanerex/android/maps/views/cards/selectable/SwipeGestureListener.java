/*
 * Turns card gestures into presenter calls. Single taps become onTap, and vertical flings longer
 * than touchSlop become onFlingUp or onFlingDown by direction.
 */
package com.quanerex.android.maps.views.cards.selectable;

import android.view.GestureDetector;
import android.view.MotionEvent;


public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final SelectableCardBasePresenter presenter;
    public final int touchSlop;

    public SwipeGestureListener(final SelectableCardBasePresenter presenter, final int touchSlop) {
        this.presenter = presenter;
        this.touchSlop = touchSlop;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        // Example: touchSlop 8, with e1 at y 300 and e2 at y 250, is a 50-pixel move and passes. A
        // 5-pixel move is dropped, but it is still reported as handled.
        if (e1 != null && e2 != null
            && Math.abs(e1.getY() - e2.getY()) > touchSlop) {
            // A negative velocityY (an upward fling) calls onFlingUp. Anything else calls onFlingDown.
            if (velocityY < 0) {
                presenter.onFlingUp();
            } else {
                presenter.onFlingDown();
            }
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the down event, so a caller that returns the detector's result
        // from onTouchEvent keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        presenter.onTap();
        return true;
    }
}
