/*
 * Shows a circular progress bar with an optional caption, both taken from an inflated layout. They
 * are configured from styled XML attributes when the view is built. Every constructor runs
 * initView, which sets the bar's range and hides the caption when it has no text. stopAnimation
 * cancels the caption's pending animation and the bar's view animation.
 */
package com.quanerex.android.registration.core.view.custom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tortadex.driver.R;

public final class MeliCircleProgressBar extends FrameLayout {

    public ProgressBar progressBar;
    public TextView textView;
    public int maxProgressTime;
    public int finishAnimTime;
    public ObjectAnimator animator;
    public int textFadeInDuration;
    public int textDelay;
    public boolean inProgress;

    public MeliCircleProgressBar(final Context context) {
        super(context);
        initView(context, null, 0);
    }

    public MeliCircleProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public MeliCircleProgressBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public int getProgress() {
        // Returns 0 when no progress bar was found, instead of failing.
        return progressBar == null ? 0 : progressBar.getProgress();
    }

    public final void initView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        // Inflates into this view, so the bar and caption become its children and the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.registration_circlular_progress_bar, this);
        progressBar = (ProgressBar) findViewById(R.id.ui_circle_progress_bar);
        textView = (TextView) findViewById(R.id.ui_circle_progress_bar_text);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, com.google.firebase.MergedHelpers.CIRCLE_PROGRESS_ATTRS, defStyleAttr, 0);

        // Attributes are read by index into CIRCLE_PROGRESS_ATTRS. Index 1 gives the maximum time
        // (default 10000), 0 the finish time (default 500), 2 the caption, 3 the caption delay
        // (default 0) and 4 its fade-in length (default 300).
        maxProgressTime = attributes.getInt(1, 10000);
        finishAnimTime = attributes.getInt(0, 500);

        progressBar.setProgress(0);
        // The bar's maximum equals the maximum time, so progress counts in the same units; with
        // the default 10000, a progress of 2500 fills a quarter.
        progressBar.setMax(maxProgressTime);

        final String text = attributes.getString(2);
        textDelay = attributes.getInt(3, 0);
        textFadeInDuration = attributes.getInt(4, 300);

        textView.setText(text);
        updateTextVisibility();
        // Recycled only after the last read, since the TypedArray can't be read afterwards.
        attributes.recycle();
    }

    /** Stops what the bar still animates: the caption's delayed fade-in and the bar's own animation. */
    public final void stopAnimation() {
        textView.animate().cancel();
        progressBar.clearAnimation();
    }

    public final void updateTextVisibility()
    {
        if (TextUtils.isEmpty(textView.getText()))
        {
            // GONE rather than INVISIBLE, so an empty caption takes no space in the layout.
            textView.setVisibility(GONE);
        }
        else
        {
            textView.setVisibility(VISIBLE);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "MeliCircleProgressBar{" +
                "progressBar=" + progressBar +
                ", textView=" + textView +
                ", maxProgressTime=" + maxProgressTime +
                ", finishAnimTime=" + finishAnimTime +
                ", animator=" + animator +
                ", textFadeInDuration=" + textFadeInDuration +
                ", textDelay=" + textDelay +
                ", inProgress=" + inProgress +
                '}';
    }
}
