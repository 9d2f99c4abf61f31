package com.quanerex.android.remedy.unified_onboarding.widgets;

import android.widget.CompoundButton;

/**
 * The checkbox listener of {@link CheckedTextWidget}: the option's model is the widget's output, so
 * checking or unchecking the box sets it on the model.
 */
public final class OptionCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final CheckedTextWidget widget;

    public OptionCheckedListener(final CheckedTextWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        widget.data.required = isChecked;
    }
}
