/*
 * Checkbox for one challenge option: setData shows the option's label, attaches an
 * OptionCheckedListener and starts checked when the option is required. The option model itself is
 * the widget's output, it always reports valid, and the error methods change nothing.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.quanerex.android.remedy.unified_onboarding.challenges.store.model.ChallengeOptionModel;
import com.quanerex.android.remedy.unified_onboarding.core.output.Output;

public class CheckedTextWidget extends AppCompatCheckBox implements RemedyWidget {


    public ChallengeOptionModel data;

    public CheckedTextWidget(Context context) {
        super(context);
    }

    public CheckedTextWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckedTextWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setData(Object data) {
        setData((ChallengeOptionModel) data);
    }

    public void setData(ChallengeOptionModel data) {
        this.data = data;
        this.setText(data.label);

        // Attached before setChecked, so a change of state caused by the required flag, such as a
        // fresh unchecked box with required true, already reaches this listener.
        this.setOnCheckedChangeListener(new OptionCheckedListener(this));

        this.setChecked(this.data.required);

    }

    @NonNull
    @Override
    public Output getOutputValue() {
        // Returns the stored option model itself, not a copy.
        return data;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void showError(String errorMessage) {
        //Do nothing
    }

    @Override
    public void clearError() {
        //Do nothing.
    }

    @Override
    public void markError() {
        //Do nothing.
    }
}
