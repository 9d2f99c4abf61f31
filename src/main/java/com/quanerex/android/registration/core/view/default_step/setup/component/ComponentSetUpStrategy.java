/*
 * Declares a hook that configures a component against the step delegate, with no view involved.
 */
package com.quanerex.android.registration.core.view.default_step.setup.component;

import com.quanerex.android.registration.core.model.Component;
import com.quanerex.android.registration.core.view.default_step.StepDelegate;

public interface ComponentSetUpStrategy {
    void configure(final Component component, final StepDelegate stepListener);
}
