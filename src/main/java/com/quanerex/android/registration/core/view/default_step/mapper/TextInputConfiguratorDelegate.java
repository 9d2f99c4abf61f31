/*
 * Fills a CustomTextField from a component. The data component's messages set the hint, label and
 * helper. The first instance's data sets the value, editability, focus and validation error, and
 * the component id becomes the field name. When the instance or its data is absent, the instance
 * steps are skipped and a TrackableException is reported instead.
 */
package com.quanerex.android.registration.core.view.default_step.mapper;

import android.text.TextUtils;

import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.registration.core.model.BaseDataComponent;
import com.quanerex.android.registration.core.model.Component;
import com.quanerex.android.registration.core.model.Instance;
import com.quanerex.android.registration.core.view.custom.CustomTextField;

public final class TextInputConfiguratorDelegate {

    public final CustomTextField editText;

    public TextInputConfiguratorDelegate(final CustomTextField editText) {
        this.editText = editText;
    }

    public void bind(final Component component, final BaseDataComponent baseComponent) {
        if (baseComponent.getMessages() != null) {
            String placeholder = baseComponent.getMessages().get("placeholder");
            String label = baseComponent.getMessages().get("caption");
            String helper = baseComponent.getMessages().get("helper");

            // With no placeholder but a caption, the caption becomes the hint and no label is set.
            // For example, placeholder "" and caption "Name" give hint "Name". Placeholder "Your
            // name" and caption "Name" give hint "Your name" with label "Name".
            if (TextUtils.isEmpty(placeholder) && !TextUtils.isEmpty(label)) {
                editText.setHint(label);
            } else {
                editText.setHint(placeholder);
                editText.setLabel(label);
            }
            editText.setHelper(helper);
        }

        final Instance instance = component == null ? null : component.getFirstInstance();
        if (instance != null && instance.getData() != null) {
            String data = (String) instance.getData().get("value");
            boolean focus = (Boolean) instance.getData().get("focus");

            // A disabled first instance makes the field read-only; the text is set either way.
            editText.setEditable(!component.isDisabledFirstInstance());
            editText.setText(data);
            if (focus) {
                editText.requestFocusAndShowKeyboard();
            }

            if (component.hasValidationError()) {
                editText.setError(instance.getValidationError());
            }
        } else {
            final String error = String.format("Not instance or intance data for component: %s", component);
            CrashReporter.reportException(new TrackableException(error));
        }
        // This runs after both branches, so the field name is set even when instance data was
        // missing and the error was reported.
        editText.setFieldName(component.getId());
    }

    @Override
    public String toString() {
        return "TextInputConfiguratorDelegate{" +
                "editText=" + editText +
                '}';
    }
}
