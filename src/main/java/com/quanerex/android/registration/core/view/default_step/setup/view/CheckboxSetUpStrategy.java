/*
 * Binds a checkbox to one form value. bind registers it as a validator, sets its text view from
 * the first instance's message through setLinkifiedText, and makes this object its click listener.
 * Each click stores "true" for a selected box or an empty string otherwise under the component's
 * output id, then revalidates. Clicks use the view, delegate and component saved by bind.
 */
package com.quanerex.android.registration.core.view.default_step.setup.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.firebase.ml.modeldownloader.internal.AppUiHelpers;
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus;
import com.quanerex.android.registration.core.model.Component;
import com.quanerex.android.registration.core.model.Instance;
import com.quanerex.android.registration.core.view.custom.CustomCheckbox;
import com.quanerex.android.registration.core.view.default_step.StepDelegate;

public final class CheckboxSetUpStrategy implements SetUpStrategy, View.OnClickListener {

    public static final String TRUE_VALUE = Boolean.toString(true);

    public CustomCheckbox checkbox;

    public StepDelegate stepListener;

    public Component component;

    @Override
    public void bind(@NonNull final View view, @NonNull final Component component, @NonNull final StepDelegate stepListener) {
        checkbox = (CustomCheckbox) view;
        this.stepListener = stepListener;
        this.component = component;

        stepListener.registerValidator(checkbox);
        final Instance instance = component.getFirstInstance();
        if (instance != null && instance.getData() != null) {
            final String message = (String) instance.getData().get("message");
            // A missing message becomes empty text; without instance data the text is left
            // untouched.
            AppUiHelpers.setLinkifiedText(checkbox.getContext(), checkbox.getTextView(), message == null ? "" : message);
        }
        checkbox.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // Without an instances list nothing is stored, but the checkbox is still validated.
        if (component.getInstances() != null) {

            final boolean isChecked = checkbox.checkbox.getStatus().equals(AndesCheckboxStatus.SELECTED);

            final String value = isChecked ? TRUE_VALUE : "";
            stepListener.storeFormValue(component.getOutputFirstInstance(), value);
        }
        checkbox.validate();
    }
}
