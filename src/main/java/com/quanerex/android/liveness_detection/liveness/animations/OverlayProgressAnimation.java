/*
 * Animates the progress value of an overlay view from fromValue to toValue, and works with two
 * different OverlayWithFigureView classes through its two constructors. Each constructor fixes
 * mode, and applyTransformation uses mode to cast the stored View back to the matching class
 * before it sets the progress and invalidates the view so it redraws.
 */
package com.quanerex.android.liveness_detection.liveness.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.quanerex.android.remedies.components.ui.OverlayWithFigureView;

public final class OverlayProgressAnimation extends Animation {
    public float fromValue;
    public final int mode;
    public float toValue;
    public View view;

    public OverlayProgressAnimation(com.quanerex.android.liveness_detection.liveness.ui.OverlayWithFigureView overlayWithFigureView, float f, float f2) {
        this.mode = 0;
        this.view = overlayWithFigureView;
        this.fromValue = f;
        this.toValue = f2;
    }

    @Override // android.view.animation.Animation
    public void applyTransformation(float f, Transformation transformation) {
        switch (this.mode) {
            case 0:
                super.applyTransformation(f, transformation);
                // Linear interpolation over the interpolated time f: going from 20 to 80 at f =
                // 0.5 gives (80 - 20) * 0.5 + 20 = 50, kept as a float.
                float f2 = this.fromValue;
                ((com.quanerex.android.liveness_detection.liveness.ui.OverlayWithFigureView) this.view).setProgress(((this.toValue - f2) * f + f2));
                ((com.quanerex.android.liveness_detection.liveness.ui.OverlayWithFigureView) this.view).invalidate();
                return;
            default:
                super.applyTransformation(f, transformation);
                float f3 = this.fromValue;
                ((OverlayWithFigureView) this.view).setProgress(((this.toValue - f3) * f + f3));
                ((OverlayWithFigureView) this.view).invalidate();
                return;
        }
    }

    /**
     * Mode 1 pairs with the remedies-package overlay class, so the default branch's cast only
     * succeeds for views built through this constructor.
     */
    public OverlayProgressAnimation(OverlayWithFigureView overlayWithFigureView, float f, float f2) {
        this.mode = 1;
        this.view = overlayWithFigureView;
        this.fromValue = f;
        this.toValue = f2;
    }
}
