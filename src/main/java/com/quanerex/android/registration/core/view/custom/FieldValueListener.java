/*
 * Receives a value for a field together with a Component.
 */
package com.quanerex.android.registration.core.view.custom;

import com.quanerex.android.registration.core.model.Component;

public interface FieldValueListener {
    void applyValue(String value, Component component);
}
