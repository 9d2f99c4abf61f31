/*
 * Shows a labelled progress bar driven by a ProgressModel and returns that model as its output.
 * setData copies the model's numbers and text into the inflated bar and label, and sets the
 * widget's own visibility from the model's hidden flag. show and hide toggle the whole widget.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortadex.driver.R;
import com.quanerex.android.remedy.unified_onboarding.core.output.Output;
import com.quanerex.android.remedy.unified_onboarding.widgets.RemedyWidget;

public class ProgressWidget extends ConstraintLayout implements RemedyWidget {

    /**
     * Null until the first non-null setData, so getOutputValue returns null before then.
     */
    public ProgressModel model;

    public ProgressWidget(@NonNull final Context context) {
        this(context, null);
    }

    public ProgressWidget(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWidget(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.remedy_widget_ou_progress, this);
    }

    @Override
    public Output getOutputValue() {
        return model;
    }

    public void setData(final Object data) {
        // Any data that is not a ProgressModel throws ClassCastException; null passes the cast and
        // is ignored below.
        setData((ProgressModel) data);
    }

    public void setData(final ProgressModel model) {
        // A null model is ignored, leaving the previous model and views as they were.
        if (model != null) {
            this.model = model;
            this.setVisibility(model.isHidden() ? GONE : VISIBLE);
            final ProgressBar progressBar = findViewById(R.id.progressBar);
            final TextView progressLabel = findViewById(R.id.progressLabel);
            progressBar.setProgress(model.getCurrent());
            progressBar.setMax(model.getTotal());
            progressLabel.setText(model.getDescription());
        }
    }

    @Override
    public final void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public final void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public final boolean isValid() {
        // Always valid, since the widget takes no input; the error hooks below are empty.
        return true;
    }

    @Override
    public final void showError(final String error) {
        // does nothing
    }

    @Override
    public final void clearError() {
        // does nothing
    }

    @Override
    public final void markError() {
        // does nothing
    }
}
