/*
 * A FrameLayout that shows one schedule day as a label whose text color and background follow a
 * state string. setData stores the DayItemModel and then routes its state through setState.
 * setState restyles the label and writes the state back into the stored model, so the view and the
 * model stay in step.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tortadex.driver.R;
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.DayItemModel;

public class DayItemWidget extends FrameLayout {

    public final TextView dayTextView;
    public DayItemListener listener;
    public DayItemModel model;

    public DayItemWidget(@NonNull final Context context) {
        // Delegates with no attributes and a zero default style, so code can build the widget
        // without XML.
        this(context, null, 0);
    }

    public DayItemWidget(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Inflates the row layout into this view; it must run before findViewById, or dayTextView
        // cannot be found.
        inflate(getContext(), R.layout.remedy_widget_ou_card_day_item_scheduler, this);
        dayTextView = findViewById(R.id.dayView);
    }

    /**
     * The model is stored before setState runs, because setState writes back into this.model.
     */
    public void setData(@NonNull final DayItemModel model) {
        this.model = model;
        dayTextView.setText(this.model.getLabel());
        final String state = this.model.getState();
        setState(state);
    }

    /**
     * Only "blocked", "selected" and "error" get their own styling; any other string, such as
     * "normal", falls to the default black-on-normal look. Needs setData to have run first, or
     * model.setState throws a NullPointerException.
     */
    public void setState(@NonNull final String state) {
        switch (state) {
            case "blocked":
                dayTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.remedy_ou_light_grey_1));
                dayTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.remedy_ou_day_blocked_background));
                break;
            case "selected":
                dayTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                dayTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.remedy_ou_day_selected_background));
                break;
            case "error":
                dayTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.remedy_rejected_red));
                dayTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.remedy_ou_day_failed_background));
                break;
            default:
                dayTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.remedy_black));
                dayTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.remedy_ou_day_normal_background));
                break;
        }
        // The state is written back even when it came from the model, so a later getDayItemModel
        // reflects what is on screen.
        model.setState(state);
    }

    public DayItemModel getDayItemModel() {
        return model;
    }
}
