/*
 * Wraps a RegisterUserCommand as a flow step: perform stores the presenter and runs the command
 * with a KindWrapper built from this step. It reports itself as a command and has no Step, so
 * WorkFlowManager keeps it out of the history, the source steps and the connections.
 */
package com.quanerex.android.registration.core.view.view_steps;

import com.quanerex.android.registration.core.model.Step;
import com.quanerex.android.registration.core.networking.RegisterUserCommand;
import com.quanerex.android.registration.core.view.RegistrationPresenter;

public final class CommandViewStep extends ViewStep {

    public final RegisterUserCommand command;

    public CommandViewStep(final RegisterUserCommand command) {
        super();
        this.command = command;
    }

    @Override
    public final void perform(final RegistrationPresenter view) {
        // Stored before execute so the step handed to the callback already carries the presenter.
        this.view = view;
        command.execute(new com.google.mlkit.common.sdkinternal.KindWrapper(this, 23));
    }

    @Override
    public String toString() {
        return "Command " + command;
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
