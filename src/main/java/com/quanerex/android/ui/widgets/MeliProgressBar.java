/*
 * A FrameLayout that inflates a progress bar and an optional text label, then configures both from
 * styled attributes. The attributes are a maximum progress time, used as the bar's max, a finish
 * animation time, the label text, a text delay and a fade-in duration. An empty label is GONE; a
 * non-empty one is INVISIBLE, keeping its space until it is made visible. Each constructor path
 * runs init exactly once.
 */
package com.quanerex.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortadex.driver.R;

/**
 * A progress bar with an optional text.
 */
public final class MeliProgressBar extends FrameLayout {

    /** The attributes read in init, by index: finish time, max time, text, text delay, fade-in. */
    private static final int[] ATTRS = {
        R.attr.meliProgressBarFinishAnimTime,
        R.attr.meliProgressBarMaxProgressTime,
        R.attr.meliProgressBarText,
        R.attr.meliProgressBarTextDelay,
        R.attr.meliProgressBarTextFadeInDuration
    };

    public ProgressBar progressBar;
    public TextView textView;

    /**
     * These store attribute values for later use. Within init only maxProgressTime changes a view,
     * by becoming the bar's max.
     */
    public int maxProgressTime;
    public int finishAnimTime;
    public int textFadeInDuration;
    public int textDelay;

    /**
     * The layout is inflated with this view as root, so its children attach directly under the
     * FrameLayout.
     */
    public final void init(final Context context, final AttributeSet attrs, final int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.ui_layout_progress_bar, this);
        progressBar = findViewById(R.id.ui_progressBar);
        textView = findViewById(R.id.ui_progress_bar_text);

        // defStyle is used as the default style attribute with no default style resource. Indices
        // into the array follow the ATTRS order: 0 finish, 1 max, 2 text, 3 delay, 4 fade-in.
        final TypedArray a = context.obtainStyledAttributes(attrs, ATTRS,
            defStyle, 0);

        // Defaults to 10 * 1000 = 10000. Progress then starts at 0 out of that maximum.
        maxProgressTime =
            a.getInt(1, 10 * 1000);
        finishAnimTime =
            a.getInt(0, 500);
        progressBar.setProgress(0);
        progressBar.setMax(maxProgressTime);

        final String text = a.getString(2);
        textDelay = a.getInt(3, 0);
        textFadeInDuration = a.getInt(4, 300);
        textView.setText(text);
        // Testing the view's text rather than the attribute treats a missing (null) string as
        // empty, which gives GONE.
        if (TextUtils.isEmpty(textView.getText())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }

        // The TypedArray must be recycled after its last read; no values are read from it
        // afterwards.
        a.recycle();
    }

    /**
     * With null attrs every default applies: max 10000, finish 500, no text (GONE), delay 0,
     * fade-in 300.
     */
    public MeliProgressBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Delegates with defStyle 0, so only the XML attributes and the theme supply values.
     */
    public MeliProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeliProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Returns the current progress of the component.
     *
     * @return the progress, or 0 if there is no progress bar.
     */
    public int getProgress() {
        // Returns 0 when the bar has not been assigned yet.
        return progressBar == null ? 0 : progressBar.getProgress();
    }

    @Override
    public String toString() {
        // animator and inProgress are printed as fixed values because this class keeps no such
        // fields.
        return "MeliProgressBar{" +
            "progressBar=" + this.progressBar +
            ", textView=" + this.textView +
            ", maxProgressTime=" + this.maxProgressTime +
            ", finishAnimTime=" + this.finishAnimTime +
            ", animator=" + null +
            ", textFadeInDuration=" + this.textFadeInDuration +
            ", textDelay=" + this.textDelay +
            ", inProgress=" + false +
            '}';
    }
}
