/*
 * Shows one text input configured from a FormComponentDataDTO and checks its value against that
 * data's constraints. bind or setData store the data and set the keyboard type, hint, initial
 * value, limits, error, helper text and an optional input mask; the view stays hidden until
 * non-null data arrives. Two FormFocusListener instances tie focus to the view: one moves the
 * cursor into the inner EditText, and the other runs validate when the field loses focus.
 * getOutput returns the text with the mask stripped, and FormSavedState carries the text and error
 * through state saving.
 */
package com.tortadex.driver.view.components.form;

import android.content.Context;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanerex.android.ui.widgets.TextField;
import com.tortadex.driver.R;
import com.tortadex.driver.base.view.components.StatefulView;
import com.tortadex.driver.model.components.constraints.ComponentConstraint;
import com.tortadex.driver.model.components.constraints.MatchConstraint;
import com.tortadex.driver.model.components.form.FormComponentDTO;
import com.tortadex.driver.model.components.form.FormComponentDataDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.model.tracks.TrackingEvent;
import com.tortadex.driver.util.MaskTextWatcher;
import com.tortadex.driver.view.components.ComponentBinder;
import com.tortadex.driver.view.components.ValidatableComponentOutput;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FormComponentLayout extends ConstraintLayout implements ComponentBinder,
        StatefulView, ValidatableComponentOutput {

    /**
     * This mode value makes FormFocusListener forward focus to the inner EditText; the validating
     * listener in setData is created with 1.
     */
    private static final int LISTENER_MODE_FOCUS = 0;

    public TextField textField;

    /**
     * Created in setData only when the data has a non-empty mask, and getCleanedData relies on it
     * in that same case, so data and this watcher must be set together through setData.
     */
    public MaskTextWatcher maskWatcher;

    public FormComponentDataDTO data;

    public FormComponentLayout(Context context) {
        this(context, null);
    }


    public FormComponentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormComponentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.melidriver_component_form, this);

        textField = findViewById(R.id.melidriver_form_textfield);
        // When focus lands on the text field's input container, it is passed on to the EditText
        // with the cursor at the end.
        View reference = textField.findViewById(R.id.ui_text_field_input_container);
        reference.setOnFocusChangeListener(new FormFocusListener(this, LISTENER_MODE_FOCUS));

        setSaveEnabled(true);
        setVisibility(GONE);
    }

    @Override
    public String getOutput() {
        return getCleanedData();
    }

    public String getRawValue() {
        return textField.getText();
    }

    /**
     * With a non-empty mask the text goes through the watcher's stripMaskCharacters; otherwise,
     * including before any data is set, the raw text is returned.
     */
    private String getCleanedData() {
        final String value = textField.getText();
        String output;
        if (data != null && !TextUtils.isEmpty(data.getMask())) {
            output = maskWatcher.stripMaskCharacters(value);
        } else {
            output = value;
        }

        return output;
    }

    private List<ComponentConstraint> getCurrentConstraints() {
        return data != null ? data.getConstraints() : null;
    }

    public void setData(FormComponentDataDTO data) {
        this.data = data;
        if (data == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);


            // The show/hide toggle is turned on only for the password keyboard type.
            textField.setPasswordVisibilityToggleEnabled("password"
                    .equals(this.data.getKeyboardType()));

            setHint(this.data.getTitle());

            // The data's value only pre-fills the field: it is written when the field is empty, so
            // text already typed or restored takes priority on a rebind.
            if (TextUtils.isEmpty(textField.getText()) && !TextUtils.isEmpty(this.data.getValue())) {
                textField.setText(this.data.getValue());
            }

            int type;
            switch (this.data.getKeyboardType()) {
                case "numeric":
                    type = InputType.TYPE_CLASS_NUMBER;
                    break;
                case "numeric_mask":
                    type = InputType.TYPE_CLASS_PHONE;
                    break;
                case "password":
                    type = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
                    break;
                // Any other keyboard type is plain text with the sentence-capitalization flag.
                default:
                    type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
                    break;
            }

            textField.setInputType(type);
            textField.setId(View.generateViewId());

            int maxCharacters = this.data.getMaxCharacters();
            // A limit of zero or less leaves the field's current character limit unchanged.
            if (maxCharacters > 0) {
                textField.setMaxCharacters(maxCharacters);
            }

            int maxLines = this.data.getMaxLines();
            // Example: maxLines 3 turns off single-line mode and caps the field at 3 lines, while
            // 0 leaves the line settings untouched.
            if (maxLines > 0) {
                textField.getEditText().setSingleLine(false);
                textField.setMaxLines(maxLines);
            }

            // Each call replaces the field's focus listener with one that validates when focus
            // leaves the field.
            textField.setOnFocusChangeListener(new FormFocusListener(this, 1));

            if (this.data.isFocus()) {
                postDelayed(new androidx.constraintlayout.helper.widget.TargetKindRunnable(this, 8), 500);
            }

            if (textField.hasFocus()) {
                textField.getEditText().setSelection(textField.getText().length());
            }

            if (!TextUtils.isEmpty(this.data.getValidationError())) {
                textField.setError(this.data.getValidationError());
            }

            // Detaching the previous watcher first keeps repeated setData calls from stacking
            // several mask watchers on the same EditText.
            if (maskWatcher != null) {
                textField.getEditText().removeTextChangedListener(maskWatcher);
            }

            if (data != null && !TextUtils.isEmpty(data.getMask())) {

                maskWatcher = new MaskTextWatcher(this.data.getMask());
                textField.getEditText().addTextChangedListener(maskWatcher);
            }

            textField.setHelper(data.getHelperText());
        }

    }

    @Override
    public void bind(final ComponentDTO componentDTO) {
        final FormComponentDataDTO data = ((FormComponentDTO) componentDTO).data;
        setData(data);
    }

    public void setHint(String hint) {
        textField.setHint(hint);
    }

    public void setTextGravity(int gravity) {
        textField.setTextGravity(gravity);
    }

    public void setHintAnimationEnabled(boolean enabled) {
        textField.setHintAnimationEnabled(enabled);
    }

    public void setTextSize(int sizeDimenId) {
        textField.setTextSize(getContext().getResources().getDimensionPixelSize(sizeDimenId));
    }

    /**
     * Password fields are left untrimmed, so leading or trailing spaces stay part of the password.
     */
    public void trimInput() {
        if (data != null && !"password".equals(data.getKeyboardType())) {
            textField.setText(textField.getText().trim());
        }
    }

    /**
     * Returns true when a constraint fails, not when the input is valid. It trims the input, then
     * checks the mask-stripped value against each non-match constraint in order. At the first
     * non-empty message it posts that constraint's tracks on the EventBus and shows the message as
     * the field error; with no constraints, or all passing, it returns false.
     */
    @Override
    public boolean validate() {
        trimInput();

        final List<ComponentConstraint> constraints = getCurrentConstraints();

        if (constraints != null && !constraints.isEmpty()) {

            final String validatedValue = getCleanedData();

            for (final ComponentConstraint constraint : constraints) {

                if (constraint instanceof MatchConstraint) {
                    // Match constraints compare against another value and are checked in
                    // acceptsValue instead.
                    continue;
                }

                final String message = constraint.validate(validatedValue);

                if (!TextUtils.isEmpty(message)) {
                    EventBus.getDefault().post(new TrackingEvent(constraint.getTracks()));
                    textField.setError(message);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the value of the first MatchConstraint in the data's list, or an empty string when
     * there is no data or no such constraint.
     */
    @Override
    public String getMatchConstraintValue() {
        if (data != null) {
            for (ComponentConstraint constraint : data.getConstraints()) {
                if (constraint instanceof MatchConstraint) {
                    return ((MatchConstraint) constraint).getValue();
                }
            }
        }
        return "";
    }

    /**
     * Follows the same true-on-failure rule as validate but runs only MatchConstraint checks,
     * comparing the raw field text, mask characters included, with the given value.
     */
    @Override
    public boolean acceptsValue(String value) {
        trimInput();

        final List<ComponentConstraint> constraints = getCurrentConstraints();

        if (constraints != null && !constraints.isEmpty()) {
            for (final ComponentConstraint constraint : constraints) {
                if (constraint instanceof MatchConstraint) {
                    final String message = ((MatchConstraint) constraint)
                            .validateAgainst(textField.getText(), value);

                    if (!TextUtils.isEmpty(message)) {
                        EventBus.getDefault().post(new TrackingEvent(constraint.getTracks()));
                        textField.setError(message);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Stores the current text and error alongside the parent's state; onRestoreInstanceState casts
     * straight back to FormSavedState.
     */
    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new FormSavedState(superState, textField.getText(), textField.getError());
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        FormSavedState savedState = (FormSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        textField.setText(savedState.text);
        textField.setError(savedState.error);
    }

    @Override
    public String toString() {
        return "FormComponentLayout{" +
                "dataDTO=" + data +
                "} " + super.toString();
    }
}
