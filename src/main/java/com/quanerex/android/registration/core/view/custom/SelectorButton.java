/*
 * Turns the text field into a read-only button that shows the name of a selected Value and passes
 * clicks from its edit text to a listener. Input, focus, cursor and keyboard are shut off by
 * overrides and by settings made in the constructor. Unlike the parent, it runs its constraints on
 * every validation. Enabling or disabling swaps a chevron icon for a dashed line and removes the
 * background.
 */
package com.quanerex.android.registration.core.view.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortadex.driver.R;
import com.quanerex.android.registration.core.model.Value;
import com.quanerex.android.registration.core.model.constraints.Constraint;

import java.util.List;

/**
 * Custom view used to mimic a button used to open a value selector.
 */
public class SelectorButton extends CustomTextField {

    @Nullable
    public Drawable backgroundDrawable;
    @Nullable
    public Value selectedValue;

    public SelectorButton(@NonNull final Context context, final AttributeSet attrs, final int defStyleAttr) {
        // No constraints and no starting value here, so validate always passes and the field
        // starts empty.
        this(null, null, context, attrs, defStyleAttr);
    }

    /**
     * Creates a selector button with the given constraints and an optional initial value.
     */
    public SelectorButton(final List<Constraint> constraints, final Value initialValue,
                          final Context context, final AttributeSet attrs, final int defStyleAttr) {
        //SelectorButton will never allow keyboard configurations
        super(null, constraints, context, attrs, defStyleAttr);
        // Focus is blocked on the TextField and its children, so a tap can't put the field into
        // editing.
        textField.setHintAnimationEnabled(false);
        textField.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        textField.setFocusable(false);

        // Set on the TextField directly because this class's own setInputType override does
        // nothing.
        textField.setInputType(InputType.TYPE_NULL);

        final EditText editText = textField.getEditText();
        if (editText != null) {
            editText.setCursorVisible(false);
        }

        // With no initial value the text stays as it is until setSelectedValue is called.
        if (initialValue != null) {
            this.selectedValue = initialValue;
            updateDisplayedText();
        }
    }

    @Override
    public final boolean validate() {
        if (constraints != null) {
            for (final Constraint constraint : constraints) {
                final boolean valid = constraint.validate(this.getText());
                this.setError(null);
                if (!valid) {
                    this.setError(constraint.getErrorMessage());
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void setInputType(final int inputType) {
        //This view will never have an editable state
    }

    @Override
    public final void requestFocusAndShowKeyboard() {
        //Selector button will never allow keyboard pulling.
    }

    public final void updateDisplayedText() {
        if (textField != null && textField.getEditText() != null &&
                selectedValue != null && selectedValue.getName() != null) {
            // Writes to the edit text directly, so the shortening in setText does not apply; a
            // value without a name leaves the old text shown.
            textField.getEditText().setText(selectedValue.getName());
        }
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        super.setEditable(enabled);

        final EditText editText = textField.getEditText();

        // Caches the edit text's own background on the first call, so enabling after a disable can
        // restore what disabling removed.
        if (backgroundDrawable == null) {
            backgroundDrawable = editText.getBackground();
        }

        int iconRes = enabled ? R.drawable.registration_chevron_down_icon : R.drawable.registration_dashed_line;
        final Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), iconRes);

        if (enabled) {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            textField.getEditText().setBackground(backgroundDrawable);
        } else {
            // When disabled, the dashed line goes below the text in place of the chevron at the
            // end, and the background is cleared.
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, icon);
            textField.getEditText().setBackground(null);
        }
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener l) {
        // The listener goes on the edit text, which is what receives taps; with no edit text it is
        // dropped.
        if (textField.getEditText() != null) {
            textField.getEditText().setOnClickListener(l);
        }
    }

    @Nullable
    public String getSelectedValueName() {
        return selectedValue == null ? null : selectedValue.getName();
    }

    @Nullable
    public String getSelectedValueId() {
        if (selectedValue == null || selectedValue.getId() == null) {
            return null;
        } else {
            return selectedValue.getId();
        }
    }

    public int getWidthLayoutLimit() {
        return 92;
    }

    public void setSelectedValue(final Value selectedValue) {
        this.selectedValue = selectedValue;
        updateDisplayedText();
    }

    @Override
    public void setText(String text) {
        // Dots are not counted: "123456789" has 9 characters and becomes "123456...", while
        // "1.234.567" counts 7 and is kept; text must not be null.
        if (text.replace(".", "").length() > 8) {
            text = text.substring(0, 6) + "...";
        }
        super.setText(text);
    }

    @NonNull
    @Override
    public String toString() {
        return "SelectorButton{" +
                "selectedValue=" + selectedValue +
                '}';
    }
}
