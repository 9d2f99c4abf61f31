/*
 * Extends the text field binding for verification codes. bind runs the parent setup, reads the
 * "characters" configuration with a default of 6, then sets up the hint. Each edit that leaves
 * exactly that many characters schedules the parent's hintMenu after 200 ms when hintAction is
 * set.
 */
package com.quanerex.android.registration.core.view.default_step.setup.view;

import android.text.Editable;
import android.view.View;

import androidx.annotation.NonNull;

import com.quanerex.android.registration.core.model.Component;
import com.quanerex.android.registration.core.view.default_step.StepDelegate;

public final class VerificationCodeInputSetUpStrategy extends ComponentTextField {

    public Integer maxCharacters;

    public VerificationCodeInputSetUpStrategy(final de.greenrobot.event.EventBus eventBus) {
        super(eventBus);
    }

    @Override
    public void bind(@NonNull final View view, @NonNull final Component component, @NonNull final StepDelegate stepListener) {
        super.bind(view, component, stepListener);
        // maxCharacters is not cleared first, so a later bind without configuration keeps the
        // count found by an earlier one.
        if (component.getData() != null && component.getData().getConfigurations() != null) {
            maxCharacters = (Integer) component.getData().getConfigurations().get("characters");
        }
        if (null == maxCharacters || maxCharacters <= 0) {
            maxCharacters = 6;
        }

        setupHint();
    }

    @Override
    public void afterTextChanged(@NonNull final Editable s) {
        super.afterTextChanged(s);
        // once the full code is typed, run the pending action after a short delay
        if (s.length() == maxCharacters && hintAction != null) {
            handler.postDelayed(hintMenu, 200L);
        }
    }

    @Override
    public String toString() {
        return "VerificationCodeInputSetUpStrategy{" +
                "characters=" + maxCharacters +
                '}';
    }
}
