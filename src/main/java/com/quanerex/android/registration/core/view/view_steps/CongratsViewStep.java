/*
 * Ends the registration flow. perform maps the held Step to a Congrats, stores it on the
 * presenter, clears the navigation list and then calls finishRegistration with the congrats view
 * track.
 */
package com.quanerex.android.registration.core.view.view_steps;

import com.quanerex.android.registration.core.model.Congrats;
import com.quanerex.android.registration.core.model.Step;
import com.quanerex.android.registration.core.model.mapping.Mapper;
import com.quanerex.android.registration.core.view.RegistrationPresenter;

/**
 * It does not override isCommand, so the inherited check in ViewStep returns true for it and
 * WorkFlowManager never pushes it on the history.
 */
public final class CongratsViewStep extends ViewStep {

    public final Mapper mapper;
    public final Step step;

    public CongratsViewStep(final Mapper mapper, final Step step) {
        super();
        this.mapper = mapper;
        this.step = step;
    }

    @Override
    public final void perform(final RegistrationPresenter view) {
        this.view = view;

        // The cast assumes the Mapper yields a Congrats for this step.
        Congrats congrats = (Congrats) mapper.map(step);
        view.congrats = congrats;
        view.navigation.clear();
        view.finishRegistration(congrats.getCongratsViewTrack());
    }

    @Override
    public String toString() {
        return "Mapper " + mapper + "Step " + step;
    }

    @Override
    public final Step getStep() {
        return step;
    }
}
