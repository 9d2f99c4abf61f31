/*
 * Mirrors a text field's edits into a value holder and then into the form. After each change the
 * text is written to the holder's field d, and that field is stored under the component's output
 * id.
 */
package com.quanerex.android.registration.core.view.default_step.setup.view;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.navigation.j;

import com.quanerex.android.registration.core.model.Component;
import com.quanerex.android.registration.core.view.default_step.StepDelegate;

public final class ValueTextWatcher implements TextWatcher {

    public final j valueHolder;
    public final StepDelegate stepListener;
    public final Component component;

    public ValueTextWatcher(@NonNull final j valueHolder,
                     @NonNull final Component component,
                     @NonNull final StepDelegate stepListener) {
        this.valueHolder = valueHolder;
        this.component = component;
        this.stepListener = stepListener;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // Not required strategy
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Not required strategy
    }

    @Override
    public void afterTextChanged(@NonNull final Editable s) {
        final String text = s.toString();
        // Both branches write the same text, so for any value of field a the holder ends up with
        // the raw text.
        switch (valueHolder.a) {
            case 1:
                valueHolder.d = text;
                break;
            default:
                valueHolder.d = text;
                break;
        }

        // The holder is updated even when the component has no instances list; only the store is
        // skipped then.
        if (component.getInstances() != null) {
            stepListener.storeFormValue(component.getOutputFirstInstance(), valueHolder.d);
        }
    }
}
