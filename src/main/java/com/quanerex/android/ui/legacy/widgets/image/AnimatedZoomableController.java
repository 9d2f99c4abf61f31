package com.quanerex.android.ui.legacy.widgets.image;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Keeps the zoom transform of an image view: pinches and drags of its {@link TransformGestureDetector}
 * move and scale it between {@link #MIN_SCALE} and {@link #MAX_SCALE}, and {@link #zoomToPoint}
 * animates it to a scale around a point of the view. Back at the smallest scale the image is
 * centred again. The view draws with {@link #getTransform()} and is told through
 * {@link #onTransformChanged}.
 */
@Deprecated
class AnimatedZoomableController implements TransformGestureDetector.Listener {

    static final float MIN_SCALE = 1f;
    static final float MAX_SCALE = 4f;
    static final long ZOOM_DURATION_MS = 300L;

    final TransformGestureDetector detector;
    final Matrix previousTransform = new Matrix();
    final Matrix activeTransform = new Matrix();
    /** Run whenever the transform changes, so the view redraws. */
    Runnable onTransformChanged;
    private ValueAnimator animator;
    private final float[] values = new float[9];

    AnimatedZoomableController(final TransformGestureDetector detector) {
        this.detector = detector;
        detector.listener = this;
    }

    boolean onTouchEvent(final MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    Matrix getTransform() {
        return activeTransform;
    }

    float getScaleFactor() {
        activeTransform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Animates the transform to {@code scale} (kept within the limits) around {@code point}. */
    void zoomToPoint(final float scale, final PointF point) {
        final float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        final Matrix end = new Matrix();
        if (target > MIN_SCALE) {
            end.set(activeTransform);
            end.postScale(target / getScaleFactor(), target / getScaleFactor(), point.x, point.y);
        }
        final float[] from = new float[9];
        final float[] to = new float[9];
        activeTransform.getValues(from);
        end.getValues(to);
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ZOOM_DURATION_MS);
        animator.addUpdateListener(animation -> {
            final float fraction = (float) animation.getAnimatedValue();
            final float[] step = new float[9];
            for (int i = 0; i < 9; i++) {
                step[i] = from[i] + (to[i] - from[i]) * fraction;
            }
            activeTransform.setValues(step);
            changed();
        });
        animator.start();
        detector.restartGesture();
    }

    @Override
    public void onGestureBegin(final TransformGestureDetector detector) {
        previousTransform.set(activeTransform);
    }

    @Override
    public void onGestureUpdate(final TransformGestureDetector detector) {
        activeTransform.set(previousTransform);
        previousTransform.getValues(values);
        final float previousScale = values[Matrix.MSCALE_X];
        final float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, previousScale * detector.getScale())) / previousScale;
        activeTransform.postScale(scale, scale, detector.getPivotX(), detector.getPivotY());
        activeTransform.postTranslate(detector.getTranslationX(), detector.getTranslationY());
        if (getScaleFactor() <= MIN_SCALE) {
            activeTransform.reset();
        }
        changed();
    }

    @Override
    public void onGestureEnd(final TransformGestureDetector detector) {
        previousTransform.set(activeTransform);
    }

    private void changed() {
        if (onTransformChanged != null) {
            onTransformChanged.run();
        }
    }
}
