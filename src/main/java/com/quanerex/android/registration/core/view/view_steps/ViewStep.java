/*
 * Base type for the steps of the registration flow. Subclasses implement perform, which stores the
 * presenter in view and acts on it, and getStep. Equality is by class plus step id, and
 * WorkFlowManager and its history rely on it to find and replace steps.
 */
package com.quanerex.android.registration.core.view.view_steps;

import com.quanerex.android.registration.core.model.Step;
import com.quanerex.android.registration.core.view.RegistrationPresenter;

public abstract class ViewStep {

    public RegistrationPresenter view;

    public abstract void perform(final RegistrationPresenter view);

    /**
     * The default is true only for CongratsViewStep; the command subclasses override it to return
     * true.
     */
    public boolean isCommand() {
        return this instanceof CongratsViewStep;
    }

    public abstract Step getStep();

    public boolean skipsHistory() {
        return false;
    }

    /**
     * Two view steps of the same class are equal only when both have steps with the same non-null id.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || !this.getClass().equals(o.getClass())) return false;

        final Step oStep = ((ViewStep) o).getStep();

        return this.getStep() != null && this.getStep().getId() != null && oStep != null && oStep.getId() != null &&
                this.getStep().getId().equals(oStep.getId());
    }

    @Override
    public final int hashCode() {
        // The same value for every instance, so hashed collections fall back to equals to tell
        // steps apart.
        return 10;
    }
}
