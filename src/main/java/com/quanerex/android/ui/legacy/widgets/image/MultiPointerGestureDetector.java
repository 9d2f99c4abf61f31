package com.quanerex.android.ui.legacy.widgets.image;

import android.view.MotionEvent;

/**
 * Tracks the first two pointers of a touch gesture: where each started and where it is now. A
 * gesture restarts whenever a pointer goes down or up, so the start positions always belong to the
 * pointers now down; the listener hears when a gesture begins, moves and ends.
 */
@Deprecated
class MultiPointerGestureDetector {

    /** Hears the gesture's phases. */
    interface Listener {
        void onGestureBegin(MultiPointerGestureDetector detector);

        void onGestureUpdate(MultiPointerGestureDetector detector);

        void onGestureEnd(MultiPointerGestureDetector detector);
    }

    static final int MAX_POINTERS = 2;

    boolean gestureInProgress;
    int pointerCount;
    final int[] ids = new int[MAX_POINTERS];
    final float[] startX = new float[MAX_POINTERS];
    final float[] startY = new float[MAX_POINTERS];
    final float[] currentX = new float[MAX_POINTERS];
    final float[] currentY = new float[MAX_POINTERS];
    Listener listener;

    boolean onTouchEvent(final MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < pointerCount; i++) {
                    final int index = event.findPointerIndex(ids[i]);
                    if (index != -1) {
                        currentX[i] = event.getX(index);
                        currentY[i] = event.getY(index);
                    }
                }
                if (gestureInProgress && listener != null) {
                    listener.onGestureUpdate(this);
                }
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                stopGesture();
                // The pointer going up is left out, so the gesture goes on with those still down.
                final int lifted = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
                        || event.getActionMasked() == MotionEvent.ACTION_UP ? event.getActionIndex() : -1;
                pointerCount = 0;
                for (int index = 0; index < event.getPointerCount() && pointerCount < MAX_POINTERS; index++) {
                    if (index == lifted) {
                        continue;
                    }
                    ids[pointerCount] = event.getPointerId(index);
                    startX[pointerCount] = currentX[pointerCount] = event.getX(index);
                    startY[pointerCount] = currentY[pointerCount] = event.getY(index);
                    pointerCount++;
                }
                if (pointerCount > 0) {
                    gestureInProgress = true;
                    if (listener != null) {
                        listener.onGestureBegin(this);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopGesture();
                pointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /** Starts the gesture again from where the pointers are now. */
    void restartGesture() {
        stopGesture();
        for (int i = 0; i < pointerCount; i++) {
            startX[i] = currentX[i];
            startY[i] = currentY[i];
        }
        if (pointerCount > 0) {
            gestureInProgress = true;
            if (listener != null) {
                listener.onGestureBegin(this);
            }
        }
    }

    private void stopGesture() {
        if (gestureInProgress) {
            gestureInProgress = false;
            if (listener != null) {
                listener.onGestureEnd(this);
            }
        }
    }
}
