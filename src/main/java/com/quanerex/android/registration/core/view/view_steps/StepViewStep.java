/*
 * Shows an ordinary registration step. perform appends the step id to the presenter's navigation
 * list unless it is already the last entry, then asks the presenter to show the step. The step
 * opts out of history when its Step has history disabled, and HistoryManager.currentStepId uses
 * that to pop it.
 */
package com.quanerex.android.registration.core.view.view_steps;

import com.quanerex.android.registration.core.model.Step;
import com.quanerex.android.registration.core.view.RegistrationPresenter;

public final class StepViewStep extends ViewStep {

    public final Step step;

    public StepViewStep(final Step step) {
        super();
        this.step = step;
    }

    @Override
    public final void perform(final RegistrationPresenter view) {
        this.view = view;

        // Record the step in the navigation unless it is already the last one
        final String stepId = step.getId();
        final String lastStepId;
        if (view.navigation.isEmpty()) {
            lastStepId = "";
        } else {
            lastStepId = view.navigation.get(view.navigation.size() - 1);
        }
        // e.g. navigation ["a","b"] with id "b" stays unchanged, while id "c" gives ["a","b","c"].
        // The step id must be non-null because equals is called on it.
        if (!stepId.equals(lastStepId)) {
            view.navigation.add(step.getId());
        }

        view.showRegistrationStep(step);
    }

    @Override
    public String toString() {
        return "Step: " + step;
    }

    @Override
    public final Step getStep() {
        return step;
    }

    @Override
    public final boolean skipsHistory() {
        return this.step != null && this.step.historyDisabled();
    }
}
