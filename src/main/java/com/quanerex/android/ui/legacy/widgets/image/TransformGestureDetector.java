package com.quanerex.android.ui.legacy.widgets.image;

import android.view.MotionEvent;

/**
 * Turns the pointers of a {@link MultiPointerGestureDetector} into a transform since the gesture
 * began: the move of their centre and, with two pointers, the ratio of their spans (the scale),
 * pivoting on where the centre started.
 */
@Deprecated
class TransformGestureDetector implements MultiPointerGestureDetector.Listener {

    /** Hears the transform gesture's phases. */
    interface Listener {
        void onGestureBegin(TransformGestureDetector detector);

        void onGestureUpdate(TransformGestureDetector detector);

        void onGestureEnd(TransformGestureDetector detector);
    }

    final MultiPointerGestureDetector detector;
    Listener listener;

    TransformGestureDetector(final MultiPointerGestureDetector detector) {
        this.detector = detector;
        detector.listener = this;
    }

    boolean onTouchEvent(final MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    void restartGesture() {
        detector.restartGesture();
    }

    @Override
    public void onGestureBegin(final MultiPointerGestureDetector detector) {
        if (listener != null) {
            listener.onGestureBegin(this);
        }
    }

    @Override
    public void onGestureUpdate(final MultiPointerGestureDetector detector) {
        if (listener != null) {
            listener.onGestureUpdate(this);
        }
    }

    @Override
    public void onGestureEnd(final MultiPointerGestureDetector detector) {
        if (listener != null) {
            listener.onGestureEnd(this);
        }
    }

    float getPivotX() {
        return centre(detector.startX);
    }

    float getPivotY() {
        return centre(detector.startY);
    }

    float getTranslationX() {
        return centre(detector.currentX) - centre(detector.startX);
    }

    float getTranslationY() {
        return centre(detector.currentY) - centre(detector.startY);
    }

    /** The current span over the starting one; 1 with fewer than two pointers. */
    float getScale() {
        if (detector.pointerCount < 2) {
            return 1f;
        }
        final float startSpan = (float) Math.hypot(detector.startX[1] - detector.startX[0], detector.startY[1] - detector.startY[0]);
        final float currentSpan = (float) Math.hypot(detector.currentX[1] - detector.currentX[0], detector.currentY[1] - detector.currentY[0]);
        return startSpan == 0f ? 1f : currentSpan / startSpan;
    }

    private float centre(final float[] values) {
        float sum = 0f;
        for (int i = 0; i < detector.pointerCount; i++) {
            sum += values[i];
        }
        return detector.pointerCount == 0 ? 0f : sum / detector.pointerCount;
    }
}
