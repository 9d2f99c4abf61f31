/*
 * Runs an UpdateUserCommand as a flow step: perform stores the presenter and executes the command
 * with a KindWrapper built from this step, the same callback form CommandViewStep uses. Having no
 * Step and counting as a command, it stays out of the history and out of WorkFlowManager's source
 * steps and connections.
 */
package com.quanerex.android.registration.core.view.view_steps;

import com.quanerex.android.registration.core.model.Step;
import com.quanerex.android.registration.core.networking.UpdateUserCommand;
import com.quanerex.android.registration.core.view.RegistrationPresenter;

public final class UpdateUserViewStep extends ViewStep {

    public final UpdateUserCommand updateUserCommand;

    public UpdateUserViewStep(final UpdateUserCommand updateUserCommand) {
        super();
        this.updateUserCommand = updateUserCommand;
    }

    @Override
    public final void perform(final RegistrationPresenter view) {
        // Assigned before execute so the step the callback receives already carries the presenter.
        this.view = view;
        updateUserCommand.execute(new com.google.mlkit.common.sdkinternal.KindWrapper(this, 23));
    }

    @Override
    public String toString() {
        return "UpdateUserViewStep{" +
                "updateUserCommand=" + updateUserCommand +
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
