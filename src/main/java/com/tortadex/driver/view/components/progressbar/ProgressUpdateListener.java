/*
 * Applies one frame of a ProgressBarView animation. It maps the animator's 0..1 fraction linearly
 * between start and end widths fixed at creation, writes the result as completeView's layout width
 * and asks for a new layout.
 */
package com.tortadex.driver.view.components.progressbar;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ProgressBarView progressView;
    public final float startValue;
    public final float endValue;

    public ProgressUpdateListener(final ProgressBarView progressView, final float startValue, final float endValue) {
        this.progressView = progressView;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public void onAnimationUpdate(@NonNull final ValueAnimator animation) {
        //Width of the completed part for the current animation fraction
        final float width = ((endValue - startValue) * (Float) animation.getAnimatedValue() + startValue);
        // The cast truncates, e.g. start 120, end 180 and fraction 0.51 give 150.6, stored as 150.
        progressView.completeView.getLayoutParams().width = (int) width;
        progressView.completeView.requestLayout();
    }
}
