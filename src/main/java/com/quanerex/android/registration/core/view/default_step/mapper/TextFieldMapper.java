/*
 * Builds a text field for a component: a CustomTextField is created from the data component's
 * constraints and keyboard configuration, then filled in by a TextInputConfiguratorDelegate before
 * being returned. createView stays abstract here.
 */
package com.quanerex.android.registration.core.view.default_step.mapper;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.quanerex.android.registration.core.model.BaseDataComponent;
import com.quanerex.android.registration.core.model.Component;
import com.quanerex.android.registration.core.view.custom.CustomTextField;

public abstract class TextFieldMapper implements ComponentViewMapper {

    public View createTextField(@NonNull final Context context, @NonNull final Component component, @NonNull final BaseDataComponent baseComponent) {
        CustomTextField textField = new CustomTextField(context, baseComponent.getConstraints(), baseComponent.getKeyboardConfiguration());

        // A new delegate is made for each field and dropped after bind, so no state carries over
        // between fields.
        new TextInputConfiguratorDelegate(textField).bind(component, baseComponent);
        return textField;
    }
}
