/*
 * Binds a selector button to one form value picked from a list. bind saves the output id, view and
 * delegate, builds the list event from the selector's values and caption with this object as
 * listener, and stores any value already selected. It then registers the button as a validator and
 * watches its text. A click posts the event on the delegate's event bus. A chosen value updates
 * the button and stores its id, and any text change clears the error.
 */
package com.quanerex.android.registration.core.view.default_step.setup.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import com.quanerex.android.registration.core.model.Component;
import com.quanerex.android.registration.core.model.Subvalue;
import com.quanerex.android.registration.core.model.Value;
import com.quanerex.android.registration.core.view.custom.SelectorButton;
import com.quanerex.android.registration.core.view.default_step.StepDelegate;
import com.quanerex.android.registration.core.view.values_list.ValuesListListener;
import com.quanerex.android.registration.core.view.values_list.fullscreen_list.ShowValuesListEvent;

public final class SelectorButtonSetUpStrategy implements SetUpStrategy, ValuesListListener, View.OnClickListener, TextWatcher {

    public StepDelegate stepListener;
    public SelectorButton selectorButton;
    public ShowValuesListEvent listEvent;
    public String outputId;

    @Override
    public void bind(@NonNull final View view, @NonNull final Component component,
                     @NonNull final StepDelegate stepListener) {
        final String captionSelector = component.getData().getSelector().getMessages().get("captionSelector");
        outputId = component.getOutputFirstInstance();
        selectorButton = (SelectorButton) view;
        this.stepListener = stepListener;
        // Built once per bind and reused for every click, so the list offers the values present at
        // bind.
        listEvent = new ShowValuesListEvent(component.getData().getSelector().getValues(), this, captionSelector);

        selectorButton.setOnClickListener(this);
        // A button that already holds a selection has its id stored at once, so the form has it
        // without a new pick.
        if (selectorButton.getSelectedValueId() != null) {
            stepListener.storeFormValue(outputId, selectorButton.getSelectedValueId());
        }

        stepListener.registerValidator(selectorButton);
        selectorButton.addTextWatcher(this);
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // Not required
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Not required
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Any text change clears a displayed error, without revalidating.
        selectorButton.setError(null);
    }

    @Override
    public void onValueSelected(final Value value) {
        selectorButton.setSelectedValue(value);
        stepListener.storeFormValue(outputId, value.getId());
    }

    /**
     * Subvalues are not used here; only onValueSelected stores a value.
     */
    @Override
    public void onSubvalueSelected(final Value value, final Subvalue subvalue) {
        // Not required
    }

    @Override
    public void onClick(final View v) {
        stepListener.eventBus.post(listEvent);
    }
}
