package com.quanerex.android.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.perf.metrics.KindRunnable;
import com.tortadex.driver.R;

/**
 * The loading spinner: an indeterminate circular indicator, centred, with an optional text below.
 * The indicator fades in a short moment after the view is attached, so quick loads show nothing.
 */
public class MeliSpinner extends LinearLayout {

    public static final int SIZE_SMALL = 0;
    public static final int SIZE_LARGE = 1;

    public final CircularProgressIndicator progressView;
    public final TextView textView;
    public long fadeInDuration = 300;
    public long fadeInDelay = 300;

    private int primaryColor;
    private int secondaryColor;

    public MeliSpinner(final Context context) {
        this(context, null);
    }

    public MeliSpinner(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The indicator needs an AppCompat theme, which a context without one (an activity's base
        // context) takes from the app's.
        progressView = new CircularProgressIndicator(new ContextThemeWrapper(context, R.style.Theme_Flex));
        progressView.setIndeterminate(true);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(View.GONE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        primaryColor = ContextCompat.getColor(context, R.color.andes_accent_color_500);
        secondaryColor = ContextCompat.getColor(context, R.color.andes_accent_color_100);
        applyColors();
        setSize(SIZE_LARGE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        progressView.setAlpha(0f);
        // a case 18 fades the indicator in over fadeInDuration.
        postDelayed(new KindRunnable(this, 18), fadeInDelay);
    }

    /** SIZE_SMALL or SIZE_LARGE; any other value is taken as a diameter in dp. */
    public void setSize(final int size) {
        final int dp = size == SIZE_SMALL ? 24 : size == SIZE_LARGE ? 48 : size;
        final int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        progressView.setIndicatorSize(px);
        progressView.setTrackThickness(Math.max(2, px / 12));
    }

    public void setText(final CharSequence text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(final int color) {
        primaryColor = color;
        applyColors();
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(final int color) {
        secondaryColor = color;
        applyColors();
    }

    private void applyColors() {
        progressView.setIndicatorColor(primaryColor);
        progressView.setTrackColor(secondaryColor);
    }
}
