/*
 * Extends the field contract with text-input hooks, so callers can attach a TextWatcher and a
 * focus-change listener and move focus to the field.
 */
package com.quanerex.android.registration.core.view.default_step.validation;

import android.text.TextWatcher;
import android.view.View;

public interface ValidatableTextField extends ValidatableField
{
    public void addTextWatcher(final TextWatcher textWatcher);

    public void setFocusChangeListener(final View.OnFocusChangeListener listener);

    public void focusField();
}
