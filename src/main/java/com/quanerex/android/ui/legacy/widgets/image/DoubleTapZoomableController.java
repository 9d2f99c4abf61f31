/*
 * Adds double-tap zoom toggling to an AnimatedZoomableController. A GestureDetector built on the
 * given context calls back into this object as both gesture and double-tap listener. Each gesture
 * callback except onDoubleTap returns false or does nothing. A double tap zooms about the touched
 * point, toward 0.01 when the scale is above 1 and toward 4.0 otherwise.
 */
package com.quanerex.android.ui.legacy.widgets.image;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

@Deprecated
class DoubleTapZoomableController extends AnimatedZoomableController
        implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    public GestureDetector gestureDetector;

    public static DoubleTapZoomableController newInstance(final Context context) {
        // Builds the transform detector over a fresh MultiPointerGestureDetector, so callers only
        // supply a context.
        final TransformGestureDetector delegate = new TransformGestureDetector(new MultiPointerGestureDetector());
        return new DoubleTapZoomableController(delegate, context);
    }

    public DoubleTapZoomableController(final TransformGestureDetector delegate, final Context context) {
        super(delegate);

        // GestureDetector only reports gestures for events passed to its onTouchEvent, so callers
        // must feed motion events to this field.
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setOnDoubleTapListener(this);
    }

    // region OnGestureListener
    @Override
    public boolean onDown(final MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(final MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(final MotionEvent e) {
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        return false;
    }
    // endregion

    // region OnDoubleTapListener
    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(final MotionEvent e) {
        // The test is strictly greater than 1, e.g. at scale 2.0 the target is 0.01, while at
        // exactly 1.0 it is 4.0.
        if (getScaleFactor() > 1f) {
            zoomToPoint(0.01f, new PointF(e.getX(), e.getY()));
        } else {
            zoomToPoint(4.0f, new PointF(e.getX(), e.getY()));
        }

        // Reports the double tap as handled in both branches.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(final MotionEvent e) {
        return false;
    }
    // endregion
}
