/*
 * A compound FrameLayout view that shows a circular progress bar with an optional label and a
 * success icon, and animates the bar from empty to full over a set time. Every constructor passes
 * through initialize, which inflates the layout, finds the three child views and reads the timing
 * and label from styled attributes, so any other method depends on it having run.
 * startProgressAnimation clears the previous run's animator, label, icon and tint before it starts
 * a new ObjectAnimator. showSuccess marks the end of a run. setText shows or fades in the label
 * depending on whether progress has begun.
 */
package com.quanerex.android.login.component.progressbar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils;
import com.google.firebase.perf.metrics.KindRunnable;
import com.tortadex.driver.R;

/**
 * Advance progress bar
 */

public final class MeliCircleProgressBar extends FrameLayout {

    public ProgressBar progressBar;

    public TextView textView;

    public ImageView iconView;

    /**
     * Total run time in milliseconds, also used as the bar's maximum, so a full bar and a finished
     * animation are the same number.
     */
    public int maxProgressTime;

    public int finishAnimTime;

    public ObjectAnimator animator;

    public int textFadeInDuration;

    public int textDelay;

    public boolean inProgress;

    /**
     * Instantiates a new Meli circle progress bar.
     *
     * @param context the context
     */
    public MeliCircleProgressBar(final Context context) {
        super(context);
        initialize(context, null, 0);
    }

    /**
     * Instantiates a new Meli circle progress bar.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public MeliCircleProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    /**
     * Instantiates a new Meli circle progress bar.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public MeliCircleProgressBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs, defStyle);
    }

    /**
     * color is a color resource id, not a color value: it is resolved against the bar's context
     * and wrapped in a single-color ColorStateList so the tint applies in every view state.
     */
    private void setProgressBarTint(int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(
                ContextCompat.getColor(progressBar.getContext(), color));
        progressBar.setProgressTintList(colorStateList);
    }

    public final void initialize(final Context context, final AttributeSet attrs, final int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.login_ui_layout_circle_progress_bar, this);

        progressBar = findViewById(R.id.ui_circle_progress_bar);
        textView = findViewById(R.id.ui_circle_progress_bar_text);
        iconView = findViewById(R.id.ui_circle_progress_bar_icon);

        // attrs is null for the one-argument constructor, and then only the theme and defStyle
        // supply values; defStyle is passed as the default style attribute, with no default style
        // resource.
        TypedArray values = context.obtainStyledAttributes(attrs, AddressesFloxUtils.LOGIN_PROGRESS_ATTRS, defStyle, 0);

        // Indices are positions in LOGIN_PROGRESS_ATTRS, not resource ids; defaults of 10000 ms
        // and 500 ms apply when the attribute is absent.
        maxProgressTime = values.getInt(1, 10 * 1000);
        finishAnimTime = values.getInt(0, 500);

        progressBar.setProgress(0);
        // Progress and time share one scale, so with the default of 10000 a half-full bar reads
        // 5000.
        progressBar.setMax(maxProgressTime);

        // label is null when the attribute is absent; the TextView then shows nothing and
        // updateTextVisibility hides it.
        String label = values.getString(2);
        textDelay = values.getInt(3, 0);
        textFadeInDuration = values.getInt(4, 300);

        textView.setText(label);
        updateTextVisibility();

        // Must come after the last read: reading a TypedArray after recycle is not allowed.
        values.recycle();
    }

    /**
     * Shows a success icon and changes the color of the running indicator.
     */
    public final void showSuccess() {
        iconView.setVisibility(VISIBLE);
        setProgressBarTint(R.color.login_progress_bar_success);
    }

    /**
     * GONE rather than INVISIBLE, so an empty label takes no layout space.
     */
    public final void updateTextVisibility() {
        if (TextUtils.isEmpty(textView.getText())) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
        }
    }

    /**
     * Alpha is set to 0 before the view is made visible so the label does not flash at full
     * opacity; the posted runnable runs after textDelay ms (0 by default). An empty label leaves
     * visibility unchanged.
     */
    public final void fadeInText() {
        if (!TextUtils.isEmpty(textView.getText())) {
            textView.setAlpha(0);
            textView.setVisibility(VISIBLE);

            textView.postDelayed(new KindRunnable(this, 8), textDelay);
        }
    }

    public final void startProgressAnimation(Animator.AnimatorListener onFinish) {
        // Listeners are removed before cancel because cancel calls onAnimationCancel and
        // onAnimationEnd on them, which would fire the previous caller's onFinish.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }

        // From a finished run the progress is still above 0, so setText goes to fadeInText, which
        // does nothing for empty text; the explicit updateTextVisibility call that follows is what
        // hides the label.
        setText("");
        updateTextVisibility();
        progressBar.setProgress(0);
        inProgress = false;
        iconView.setVisibility(GONE);
        setProgressBarTint(R.color.login_progress_bar);
        progressBar.setProgress(0);

        // Drives ProgressBar.setProgress through the "progress" property; the same number is the
        // end value and the duration, so the default 10000 fills the bar in 10 s.
        animator = ObjectAnimator.ofInt(progressBar, "progress", 0, maxProgressTime);
        if (onFinish != null) {
            animator.addListener(onFinish);
        }
        animator.setDuration(maxProgressTime);
        fadeInText();
        inProgress = true;
        animator.start();
    }

    /**
     * Gets a ProgressBar progress.
     *
     * @return the progress
     */
    public int getProgress() {
        // Returns 0 while the bar has not yet been found, which setText treats as "not started".
        return progressBar == null ? 0 : progressBar.getProgress();
    }


    /**
     * Change the total progress time.
     *
     * @param maxProgressTime the amount of time in milliseconds
     */
    public void setMaxProgressTime(int maxProgressTime) {
        // The bar's maximum changes at once, but a running animator keeps the end value and
        // duration it was built with; the new time takes effect on the next
        // startProgressAnimation.
        this.maxProgressTime = maxProgressTime;
        progressBar.setMax(maxProgressTime);
    }

    @Override
    public String toString() {
        return "MeliCircleProgressBar{"
                + "progressBar=" + progressBar
                + ", textView=" + textView
                + ", maxProgressTime=" + maxProgressTime
                + ", finishAnimTime=" + finishAnimTime
                + ", animator=" + animator
                + ", textFadeInDuration=" + textFadeInDuration
                + ", textDelay=" + textDelay
                + ", inProgress=" + inProgress
                + '}';
    }

    /**
     * Sets text label.
     *
     * @param text the label text
     */
    public void setText(final CharSequence text) {
        textView.setText(text);
        // With progress at 0 the label is only shown or hidden; mid-run, for example at 3000,
        // setText("Hi") sets alpha to 0 and schedules the delayed runnable.
        if (getProgress() <= 0) {
            updateTextVisibility();
        } else {
            fadeInText();
        }
    }
}
