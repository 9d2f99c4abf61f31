/*
 * Wraps a TextField in a FrameLayout, restyles its label, input and helper text, and checks its
 * text against a list of Constraint objects. Checks stay off until a FocusValidationEnabledEvent
 * reaches onEvent. The view receives that event because it registers with an EventBus when
 * attached and unregisters when detached. Keyboard options from a KeyboardConfiguration are merged
 * into the input type flags. Cursor moves and keyboard display are posted to the inner edit text
 * as FieldPostAction runnables. Values pushed through applyValue replace the text, except in
 * password mode, where the field is emptied instead.
 */
package com.quanerex.android.registration.core.view.custom;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.tortadex.driver.R;
import com.quanerex.android.registration.core.model.Component;
import com.quanerex.android.registration.core.model.KeyboardConfiguration;
import com.quanerex.android.registration.core.model.constraints.Constraint;
import com.quanerex.android.registration.core.model.contracts.GravityConstants;
import com.quanerex.android.registration.core.view.default_step.FocusValidationEnabledEvent;
import com.quanerex.android.registration.core.view.default_step.validation.ValidatableTextField;
import com.quanerex.android.ui.font.Font;
import com.quanerex.android.ui.widgets.TextField;

import java.util.List;

import de.greenrobot.event.EventBus;

public class CustomTextField extends FrameLayout implements ValidatableTextField, FieldValueListener {
    public final TextField textField;
    public String fieldName;
    /**
     * Stays false until a FocusValidationEnabledEvent arrives; while false, validate returns true
     * without checking any constraint.
     */
    public boolean validateOnFocusChanged;
    /**
     * Non-null from construction on, because the constructor calls ensureEventBus; setEventBus can
     * replace it, and the bus held at attach time is the one registered with.
     */
    public EventBus eventBus;
    /**
     * May be null, as the attribute-based constructor passes none; validate then passes every
     * input.
     */
    public final List<Constraint> constraints;
    public final KeyboardConfiguration keyboardConfiguration;
    public boolean passwordMode;
    public static final int DEFAULT_VALUE = 0;

    public CustomTextField(final Context context, final List<Constraint> constraints,
                           final KeyboardConfiguration keyboardConfiguration) {
        // Builds the field in code, with no attribute set and style 0.
        this(keyboardConfiguration, constraints, context, null, 0);
    }

    public CustomTextField(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        // Attribute-based form with no constraints and no keyboard configuration, so setInputType
        // applies the given type unchanged.
        this(null, null, context, attrs, defStyleAttr);
    }

    public CustomTextField(final KeyboardConfiguration keyboardConfiguration, final List<Constraint> constraints, final Context context,
                           final AttributeSet attrs, final int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        // Runs before anything else, so eventBus already holds the default bus unless setEventBus
        // later replaces it.
        this.ensureEventBus();

        textField = new TextField(getContext());

        final FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // getDimension returns pixels as a float and the cast drops the fraction, so 12.75 becomes
        // a 12-pixel margin.
        final int bottomPadding = (int) getContext().getResources().getDimension(R.dimen.registration_text_field_bottom_margin);
        params.bottomMargin = bottomPadding;
        textField.setLayoutParams(params);
        textField.setMaxLines(1);

        addView(textField);

        this.constraints = constraints;
        this.keyboardConfiguration = keyboardConfiguration;

        // The container, edit text and label are found inside the TextField by id and given the
        // registration text appearances.
        final TextInputLayout inputContainer = (TextInputLayout)textField.findViewById(R.id.ui_text_field_input_container);
        inputContainer.setHelperTextTextAppearance(R.style.RegistrationTextField_HelperText);

        final EditText inputEditText = (EditText)textField.findViewById(R.id.ui_text_field_input);
        inputEditText.setTextAppearance(context, R.style.RegistrationTextField_EditText);

        final TextView labelTextView =
                (TextView)textField.findViewById(R.id.ui_text_field_label);
        labelTextView.setTextAppearance(context, R.style.RegistrationTextField_Label);
    }

    @Override
    public final void reset() {
        // Sends a view-focused accessibility event from the edit text; the text and any error are
        // left as they are.
        textField.getEditText().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public boolean validate() {
        // Constraints run in list order and the first failure wins. With constraints A then B, if
        // A fails its message is shown and B never runs; if A passes and B fails, B's message is
        // shown.
        if (validateOnFocusChanged && constraints != null) {
            for (final Constraint constraint : constraints) {
                final boolean valid = constraint.validate(getText());
                // Clears any earlier error before each check, so a field that now passes every
                // constraint ends with no error shown.
                setError(null);
                if (!valid) {
                    setError(constraint.getErrorMessage());
                    return false;
                }
            }
        }
        return true;
    }

    /** Focusing the field also brings up the keyboard. */
    @Override
    public void focusField() {
        requestFocusAndShowKeyboard();
    }

    public void requestFocusAndShowKeyboard() {
        textField.getEditText().requestFocus();
        moveCursorToEnd();
        // Both runnables go to the same edit text's queue, so the cursor move (mode 0) runs before
        // the keyboard request (mode 1), and both run after this call returns.
        textField.getEditText().post(new FieldPostAction(this, 1));
    }

    public final void setAutofillOptions(final int textStages, final String hint) {
        // Autofill settings exist only from API 26, so older devices skip this; textStages becomes
        // the importantForAutofill mode and hint the single autofill hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && textField.getEditText() != null) {
            textField.getEditText().setImportantForAutofill(textStages);
            textField.getEditText().setAutofillHints(hint);
        }
    }

    @Override
    public final void addTextWatcher(final TextWatcher textWatcher) {
        textField.editText.addTextChangedListener(textWatcher);
    }

    @Override
    public final void addView(final View view) {
        super.addView(view);
    }

    @Override
    public final void applyValue(final String value, final Component component) {
        // In password mode an incoming value is never shown and the field is emptied; the
        // component argument is not used either way.
        if (passwordMode) {
            setText("");
        } else {
            setText(value);
        }
    }

    public void setAsPassword(Boolean flag) {
        // Also turns the TextField's visibility toggle on or off; flag is unboxed, so passing null
        // throws a NullPointerException.
        this.passwordMode = flag;
        textField.setPasswordVisibilityToggleEnabled(flag);
        textField.getEditText();
        final Font font = Font.LIGHT;
    }

    public List<Constraint> getConstraints() {
        return constraints;
    }

    @Override
    public String getFieldName() {
        return fieldName;
    }

    public String getLabel() {
        return textField.getLabel();
    }

    @Override
    public String getText() {
        return textField.getText();
    }

    public TextField getTextField() {
        return textField;
    }

    public final void moveCursorToEnd() {
        // Posting defers the move until the edit text's queue runs it; mode 0 puts the cursor at
        // getText().length(), so index 5 for "hello".
        textField.getEditText().post(new FieldPostAction(this, 0));
    }

    public void setError(final String error) {
        textField.setError(error);
    }

    public void setFieldName(final String fieldName) {
        this.fieldName = fieldName;
    }

    @Override
    public void setFocusChangeListener(final OnFocusChangeListener onFocusChangeListener) {
        textField.setOnFocusChangeListener(onFocusChangeListener);
    }

    public void setInputType(final int inputType) {
        // Starts from the caller's flags and only adds to them, so without a keyboard
        // configuration the type is applied unchanged. For example, TYPE_CLASS_TEXT with
        // capitalization "word" and spell check off becomes TYPE_CLASS_TEXT |
        // TYPE_TEXT_FLAG_CAP_WORDS | TYPE_TEXT_FLAG_NO_SUGGESTIONS.
        int result = inputType;
        if (keyboardConfiguration != null) {
            if ("word".equals(keyboardConfiguration.getCapitalization())) {
                result |= InputType.TYPE_TEXT_FLAG_CAP_WORDS;
            }
            if (keyboardConfiguration.isMultiline()) {
                result |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            }
            if (!keyboardConfiguration.isSpellCheck()) {
                result |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            }

            final String alignment = keyboardConfiguration.getAlignment();
            // Defaults to 0, the value of Gravity.NO_GRAVITY, so an empty alignment leaves the
            // gravity alone; a name missing from gravityByName gives null, which is also skipped.
            Integer align = 0;
            if (!TextUtils.isEmpty(alignment)) {
                align = (Integer) GravityConstants.gravityByName.get(alignment);
            }
            if (align != null && align != Gravity.NO_GRAVITY) {
                textField.setGravity(align);
            }
        }
        textField.setInputType(result);
    }

    public void setLabel(final String label) {
        textField.setLabel(label);
    }

    public void setEditable(final boolean editable) {
        textField.setEnabled(editable);
    }

    public void setEventBus(final EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void setHint(String hint) {
        textField.setHint(hint);
    }

    public void setHintAnimationEnabled(boolean value) {
        textField.setHintAnimationEnabled(value);
    }

    public void setText(String text) {
        textField.setText(text);
    }

    public void setMaxCharacters(int maxChars) {
        textField.setMaxCharacters(maxChars);
    }

    public void setHelper(final String helper) {
        textField.setHelper(helper);
    }

    /**
     * Fills in the default bus only when none is set, so a bus given through setEventBus is kept.
     */
    public final void ensureEventBus() {
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
    }

    public TextView getTextView() {
        return (TextView)textField.findViewById(R.id.ui_text_field_label);
    }

    /** Runs the validation, which shows the field's error when it fails. */
    @Override
    public final void showError() {
        validate();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.ensureEventBus();
        // The registration check comes first, so attaching again does not register twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.ensureEventBus();
        // Unregisters from whatever bus is held now; ensureEventBus supplies the default first if
        // the field was set to null.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    /**
     * Called by the EventBus for a FocusValidationEnabledEvent; it only turns validation on, and
     * nothing in this class sets it back to false.
     */
    public void onEvent(final FocusValidationEnabledEvent FocusValidationEnabledEvent) {
        validateOnFocusChanged = true;
    }

    @NonNull
    @Override
    public String toString() {
        return "AbstractCustomTextField{" +
                "textField=" + textField +
                ", fieldName='" + fieldName + '\'' +
                ", validateOnFocusChanged=" + validateOnFocusChanged +
                ", constraints=" + constraints +
                ", keyboardConfiguration=" + keyboardConfiguration +
                '}';
    }
}
