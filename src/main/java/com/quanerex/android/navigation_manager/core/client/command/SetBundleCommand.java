package com.quanerex.android.navigation_manager.core.client.command;

import android.os.Bundle;

import com.google.mlkit.common.internal.model.KindHolder;

/**
 * A SetBundleCommand, which is an implementation of a simple command (see Command pattern).
 * The execute method hands the bundle to the receiver.
 */
public final class SetBundleCommand implements NavigationCommand {

    public final KindHolder model;
    public final Bundle bundle;

    /**
     * Creates the new command.
     *
     * @param model  the receiver
     * @param bundle the bundle to be set
     */
    public SetBundleCommand(KindHolder model, Bundle bundle) {
        this.model = model;
        this.bundle = bundle;
    }

    /**
     * Sets the bundle on the receiver.
     */
    @Override
    public void execute() {
        // This replaces whatever b held. Executing twice is harmless because the same bundle is
        // assigned again.
        model.b = bundle;
    }
}
