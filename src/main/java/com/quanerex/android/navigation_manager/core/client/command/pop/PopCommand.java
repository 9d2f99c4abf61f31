package com.quanerex.android.navigation_manager.core.client.command.pop;

import com.google.maps.android.clustering.algo.d;
import com.quanerex.android.navigation_manager.core.client.command.NavigationCommand;

/**
 * A PopCommand, which is an implementation of a simple command (see Command pattern).
 * The execute method calls the receiver.
 */
public final class PopCommand implements NavigationCommand {

    public final d target;
    public final int count;

    /**
     * Creates the new command.
     *
     * @param target the receiver
     * @param count  the number of screens to be popped
     */
    public PopCommand(d target, int count) {
        this.target = target;
        this.count = count;
    }

    /**
     * Executes/calls the receiver.
     */
    @Override
    public void execute() {
        // count is passed on unchecked. WebkitNavigationHandler only builds this command with a
        // depth above 1.
        target.z(count);
    }
}
