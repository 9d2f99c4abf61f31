/*
 * Collects a user identification as a type picked from a spinner plus a value typed into a nested
 * UserInputWidget, with its own error icon and message. setData fills the title, spinner and
 * nested input from one UserIdentificationChallengeModel. attachInputListener then routes the
 * nested input's events through a MultiInputCallback built on this widget. Its output is the
 * challenge's inputModel. Errors are handled in separate steps: markError swaps the input
 * background, showError reveals message and icon, and clearError undoes both.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.i;
import androidx.constraintlayout.widget.ScreenHelpers;

import com.tortadex.driver.R;
import com.quanerex.android.remedy.unified_onboarding.challenges.multi_input.MultiInputCallback;
import com.quanerex.android.remedy.unified_onboarding.challenges.user_identification.UserIdentificationChallengeModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.user_identification.UserIdentificationTypeModel;
import com.quanerex.android.remedy.unified_onboarding.core.output.Output;

public class UserIdentificationInputWidget extends LinearLayout implements RemedyWidget {

    public final TextView title;
    public final Spinner spinner;
    public final UserInputWidget input;
    public final ImageView errorIcon;
    public final TextView errorMessage;
    public UserIdentificationChallengeModel data;
    public i menu;

    public UserIdentificationInputWidget(Context context) {
        this(context, null);
    }

    public UserIdentificationInputWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserIdentificationInputWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.remedy_widget_ou_user_identification_input, this);

        title = findViewById(R.id.user_identification_title);
        spinner = findViewById(R.id.user_identification_spinner);
        input = findViewById(R.id.user_identification_input);
        errorIcon = findViewById(R.id.user_identification_error_icon);
        errorMessage = findViewById(R.id.user_identification_error_message);
    }

    public void setData(Object data) {
        setData((UserIdentificationChallengeModel) data);
    }

    /**
     * Null data throws at data.inputModel. The spinner options are the labels of the input's
     * identification types.
     */
    public void setData(UserIdentificationChallengeModel data) {
        this.setVisibility(VISIBLE);

        this.data = data;
        this.title.setText(this.data.inputModel.title);
        final List<String> labels = new ArrayList<>();
        // Labels keep the order of items, so a spinner position is also an index into items; every
        // item must be a UserIdentificationTypeModel or the cast throws.
        for (final Object item : this.data.inputModel.items) {
            labels.add(((UserIdentificationTypeModel) item).label);
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, labels);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new IdentificationTypeSelectedListener(this));
        // setCounterEnabled(false) puts the nested text field into its DISABLED state, and the
        // background is reset to the normal drawable before the nested input gets its own model.
        input.setCounterEnabled(false);
        input.setBackground(getContext().getDrawable(R.drawable.remedy_user_identification_input_background));
        input.setData(this.data.singleInput);
    }

    public void attachInputListener(i menu) {
        this.menu = menu;
        // The nested input's text changes and focus changes go to a MultiInputCallback built on
        // this widget.
        this.input.bindListener(getUserInputViewListener());
    }

    private SingleInputListener getUserInputViewListener() {
        return new MultiInputCallback(this, 2);
    }

    @NonNull
    @Override
    public Output getOutputValue() {
        // The output is the challenge's inputModel; the nested input's own model is not returned
        // here.
        return this.data.inputModel;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void show() {
        this.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        this.setVisibility(GONE);
    }

    @Override
    public void showError(String errorMessage) {
        // The icon is loaded from inputModel.value and shown only when the layout has an errorIcon
        // and that value is set; the message is shown in either case.
        if(errorIcon != null && data.inputModel.value != null) {
            errorIcon.setVisibility(VISIBLE);
            ScreenHelpers.loadIcon(getContext(), data.inputModel.value, errorIcon);
        }
        this.errorMessage.setVisibility(VISIBLE);
        this.errorMessage.setText(errorMessage);
    }

    @Override
    public void clearError() {
        // Restores the same normal background that setData applies, undoing markError.
        input.setBackground(getContext().getDrawable(R.drawable.remedy_user_identification_input_background));
        this.errorMessage.setText("");
        this.errorMessage.setVisibility(GONE);
        if (errorIcon != null) {
            errorIcon.setVisibility(GONE);
        }
    }

    @Override
    public void markError() {
        // Only the background changes; the message and icon stay as they are until showError or
        // clearError.
        input.setBackground(getContext().getDrawable(R.drawable.remedy_user_identification_input_error_background));
    }
}
