/*
 * Fetches steps through a GetStepsCommand: perform stores the presenter, shows the loading
 * indicator on its RegistrationScreen, then runs the command with a callback object built from
 * this step. Being a command with no Step, it never enters the history or the source steps.
 */
package com.quanerex.android.registration.core.view.view_steps;

import com.quanerex.android.registration.core.model.Step;
import com.quanerex.android.registration.core.networking.GetStepsCommand;
import com.quanerex.android.registration.core.view.RegistrationPresenter;
import com.quanerex.android.registration.core.view.RegistrationScreen;

public final class GetStepsViewStep extends ViewStep {

    public final GetStepsCommand getStepsCommand;

    public GetStepsViewStep(final GetStepsCommand getStepsCommand) {
        super();
        this.getStepsCommand = getStepsCommand;
    }

    @Override
    public final void perform(final RegistrationPresenter p) {
        this.view = p;
        // The cast requires the presenter's view to be a RegistrationScreen.
        final RegistrationScreen screen = (RegistrationScreen) p.getView();
        screen.showLoading();
        getStepsCommand.execute(new androidx.appcompat.view.menu.i(this));
    }

    @Override
    public String toString() {
        return "GetStepsViewStep{" +
                "command=" + getStepsCommand +
                '}';
    }

    @Override
    public final boolean isCommand() {
        return true;
    }

    @Override
    public final Step getStep() {
        return null;
    }
}
