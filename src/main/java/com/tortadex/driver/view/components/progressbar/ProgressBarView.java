/*
 * Draws a horizontal progress bar by setting the width of the completeView child to a percentage
 * of the bar's own measured width. setProgress clamps the value to 0..100 and, once the bar has
 * been measured, starts a 500 ms linear animation at once. Before measurement it only sets
 * pendingLayoutUpdate, and the layout listener added in the constructor starts that animation on
 * the next layout pass. Each frame, ProgressUpdateListener writes the interpolated width into
 * completeView.
 */
package com.tortadex.driver.view.components.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortadex.driver.R;

public class ProgressBarView extends FrameLayout {

    /**
     * Percentage in 0..100 once setProgress has clamped it; getCompleteAnimation writes 100
     * straight into it.
     */
    public float progress;
    public View emptyView;
    public View completeView;

    /**
     * Set when progress arrives before measurement, and cleared by the layout listener so that
     * only one deferred animation starts.
     */
    public boolean pendingLayoutUpdate;

    public ProgressBarView(@NonNull final Context context) {
        this(context, null);
    }

    public ProgressBarView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.melidriver_progress_item, this);

        completeView = findViewById(R.id.melidriver_progress_complete);
        emptyView = findViewById(R.id.melidriver_progress_empty);

        // The listener stays registered for the life of the view and runs on every layout, but it
        // acts only while the flag is set.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (pendingLayoutUpdate) {
                pendingLayoutUpdate = false;
                getProgressAnimation().start();
            }
        });
    }

    /**
     * Animates a 0..1 fraction. The end width is the given percentage of the measured width, e.g.
     * 40 on a 300 px view gives 120 px. The start value is completeView's current width.
     */
    public final ValueAnimator createProgressAnimator(final float newProgress, final long milliseconds) {
        final ValueAnimator progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        progressAnimator.setInterpolator(new LinearInterpolator());

        final float endValue = newProgress * getMeasuredWidth() / 100F;
        // Starting from the current width lets a new animation carry on from where the bar is,
        // e.g. at width 120 a value of 60 on a 300 px bar animates 120 to 180.
        final float startValue = completeView.getWidth();

        progressAnimator.setDuration(milliseconds);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this, startValue, endValue));
        return progressAnimator;
    }


    /**
     * Only builds the animator; the caller must start it.
     */
    public ValueAnimator getCompleteAnimation() {
        progress = 100;
        return getProgressAnimation();
    }

    @NonNull
    public ValueAnimator getProgressAnimation() {
        return createProgressAnimator(progress, 500);
    }

    public float getCurrentProgress() {
        return progress;
    }

    public void setProgress(final float progress) {
        final float limitedProgress = Math.max(0, Math.min(progress, 100)); //Clamp progress
        this.progress = limitedProgress;

        // A zero width would make the end value 0, e.g. 50 * 0 / 100.
        if (getMeasuredWidth() == 0) {
            //Not measured yet, means ValueAnimator would have no effect
            pendingLayoutUpdate = true;
        } else {
            getProgressAnimation().start();
        }
    }
}
