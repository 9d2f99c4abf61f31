/*
 * Animates a ProgressBar's progress linearly from fromValue to toValue; both mode branches do the
 * same work, and the caller chooses the mode.
 */
package com.quanerex.android.liveness_detection.liveness.animations;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public final class ProgressBarAnimation extends Animation {
    public float fromValue;
    public final int mode;
    public ProgressBar progressBar;
    public float toValue;

    public ProgressBarAnimation(ProgressBar progressBar, float f, float f2, int i) {
        this.mode = i;
        this.progressBar = progressBar;
        this.fromValue = f;
        this.toValue = f2;
    }

    @Override // android.view.animation.Animation
    public void applyTransformation(float f, Transformation transformation) {
        switch (this.mode) {
            case 0:
                super.applyTransformation(f, transformation);
                float f2 = this.fromValue;
                // The int cast truncates toward zero: going from 0 to 10 at f = 0.55 gives 5.5,
                // which the bar receives as 5.
                this.progressBar.setProgress((int) ((this.toValue - f2) * f + f2));
                return;
            default:
                super.applyTransformation(f, transformation);
                float f3 = this.fromValue;
                this.progressBar.setProgress((int) ((this.toValue - f3) * f + f3));
                return;
        }
    }
}
