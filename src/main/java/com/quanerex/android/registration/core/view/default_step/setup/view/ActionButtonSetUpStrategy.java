/*
 * Attaches an action strategy to a view's click. bind installs a listener that, on each click,
 * calls the strategy with the view, component and step delegate that were given to bind.
 */
package com.quanerex.android.registration.core.view.default_step.setup.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.quanerex.android.registration.core.model.Component;
import com.quanerex.android.registration.core.view.default_step.StepDelegate;
import com.quanerex.android.registration.core.view.default_step.setup.action.ActionStrategy;

public final class ActionButtonSetUpStrategy implements SetUpStrategy {

    public final ActionStrategy actionStrategy;

    public ActionButtonSetUpStrategy(final ActionStrategy actionStrategy) {
        this.actionStrategy = actionStrategy;
    }

    @Override
    public void bind(@NonNull final View view, @NonNull final Component component, @NonNull final StepDelegate stepListener) {
        // With a null strategy no listener is set, so whatever listener the view already had
        // stays.
        if (actionStrategy != null) {
            view.setOnClickListener(clicked -> actionStrategy.handleAction(view, component, stepListener));
        }
    }

    @Override
    public String toString() {
        return "ActionButtonSetUpStrategy{" +
                "actionStrategy=" + actionStrategy +
                '}';
    }
}
