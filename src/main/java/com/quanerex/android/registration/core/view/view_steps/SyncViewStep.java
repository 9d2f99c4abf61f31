/*
 * Runs a SyncCommand as a flow step: perform stores the presenter, then executes the command with
 * a callback object built from this step. isCommand is true and getStep is null, so
 * WorkFlowManager neither records it in history nor keeps it among the source steps.
 */
package com.quanerex.android.registration.core.view.view_steps;

import com.quanerex.android.registration.core.model.Step;
import com.quanerex.android.registration.core.networking.SyncCommand;
import com.quanerex.android.registration.core.view.RegistrationPresenter;

public final class SyncViewStep extends ViewStep {

    public final SyncCommand syncCommand;

    public SyncViewStep(final SyncCommand syncCommand) {
        super();
        this.syncCommand = syncCommand;
    }

    @Override
    public final void perform(final RegistrationPresenter view) {
        // Set before execute so the step passed to the callback already holds the presenter.
        this.view = view;
        syncCommand.execute(new androidx.constraintlayout.core.motion.utils.f(this, 21));
    }

    @Override
    public final boolean isCommand() {
        return true;
    }

    @Override
    public final Step getStep() {
        return null;
    }

    @Override
    public String toString() {
        return "SyncViewStep{" +
                "syncCommand=" + syncCommand +
                '}';
    }
}
