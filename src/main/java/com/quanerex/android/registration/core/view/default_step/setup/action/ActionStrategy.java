/*
 * Declares the single operation that performs a component's action, given its view, the component
 * and the step delegate.
 */
package com.quanerex.android.registration.core.view.default_step.setup.action;

import android.view.View;

import com.quanerex.android.registration.core.model.Component;
import com.quanerex.android.registration.core.view.default_step.StepDelegate;

public interface ActionStrategy {
    void handleAction(final View view, final Component component, final StepDelegate stepListener);
}
