/*
 * Assembles a labelled text input in code: a hidden label above a Material input container that
 * wraps an edit text, stacked vertically. Each setter forwards to the child that owns the feature.
 * Hint, helper, error, counter and end icon go to the container, and text, input type, filters,
 * lines, gravity and size go to the edit text. Focus, focus listeners and the enabled state are
 * sent to the inner views, so callers treat the whole as one field.
 */
package com.quanerex.android.ui.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tortadex.driver.R;

/**
 * The classic text field: a label above a Material input (R.id.ui_text_field_input_container
 * holding R.id.ui_text_field_input) that shows the hint, helper, error, character counter and
 * password toggle.
 */
public class TextField extends LinearLayout {

    public final TextView label;
    public final TextInputLayout inputContainer;
    public final EditText editText;

    public TextField(final Context context) {
        this(context, null);
    }

    public TextField(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new AppCompatTextView(context);
        // The children get ids so they can be looked up, and so the platform can save the edit
        // text's state by id.
        label.setId(R.id.ui_text_field_label);
        label.setVisibility(View.GONE);
        addView(label);
        inputContainer = new TextInputLayout(context);
        inputContainer.setId(R.id.ui_text_field_input_container);
        // The edit text is built on the container's context, so it shares whatever theme that
        // context carries.
        editText = new TextInputEditText(inputContainer.getContext());
        editText.setId(R.id.ui_text_field_input);
        // Only an EditText added to a TextInputLayout becomes the input that the hint, counter and
        // error attach to.
        inputContainer.addView(editText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(inputContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Never returns null: when the edit text has no text object, this gives an empty string.
     */
    public String getText() {
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public void setText(final String text) {
        editText.setText(text);
    }

    public String getLabel() {
        // Reads the label even while it is hidden.
        return label.getText() == null ? null : label.getText().toString();
    }

    public void setLabel(final String text) {
        label.setText(text);
        // Empty or null text hides the label, so no blank row stays above the input.
        label.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setHint(final String hint) {
        inputContainer.setHint(hint);
    }

    public void setHintAnimationEnabled(final boolean enabled) {
        inputContainer.setHintAnimationEnabled(enabled);
    }

    public void setHelper(final String helper) {
        inputContainer.setHelperText(helper);
    }

    public String getError() {
        final CharSequence error = inputContainer.getError();
        return error == null ? null : error.toString();
    }

    public void setError(final String error) {
        // An empty message is passed as null, which clears the error instead of showing an empty
        // one, and getError then returns null.
        inputContainer.setError(TextUtils.isEmpty(error) ? null : error);
    }

    public void setInputType(final int type) {
        editText.setInputType(type);
    }

    /** A counter and a length limit; zero or less removes both. */
    public void setMaxCharacters(final int maxCharacters) {
        // With 20, the counter reads against 20 and a length filter stops input at 20 characters.
        // With 0 or less, the counter goes off and setFilters clears every filter on the edit
        // text, including any set elsewhere.
        inputContainer.setCounterEnabled(maxCharacters > 0);
        if (maxCharacters > 0) {
            inputContainer.setCounterMaxLength(maxCharacters);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCharacters)});
        } else {
            editText.setFilters(new InputFilter[0]);
        }
    }

    public void setMaxLines(final int maxLines) {
        editText.setMaxLines(maxLines);
    }

    public void setPasswordVisibilityToggleEnabled(final boolean enabled) {
        // When enabled, shows the show/hide password icon at the end of the input. When disabled,
        // removes any end icon, whatever mode was set before.
        inputContainer.setEndIconMode(enabled ? TextInputLayout.END_ICON_PASSWORD_TOGGLE : TextInputLayout.END_ICON_NONE);
    }

    public void setTextGravity(final int gravity) {
        editText.setGravity(gravity);
    }

    /** The text size, in px. */
    public void setTextSize(final int size) {
        // TextView.setTextSize(float) takes sp, but here the size is applied as raw pixels, so
        // callers pass values that are already scaled.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /** Focus changes are those of the input. */
    @Override
    public void setOnFocusChangeListener(final View.OnFocusChangeListener listener) {
        // The listener goes only to the edit text, so focus changes of this layout itself never
        // reach it.
        editText.setOnFocusChangeListener(listener);
    }

    @Override
    public boolean hasFocus() {
        // Counts focus only in the edit text, not in this layout or the label, which the default
        // would include.
        return editText.hasFocus();
    }

    @Override
    public void setEnabled(final boolean enabled) {
        // Each of the three views is set, because enabling a parent does not enable its children.
        super.setEnabled(enabled);
        inputContainer.setEnabled(enabled);
        editText.setEnabled(enabled);
    }
}
