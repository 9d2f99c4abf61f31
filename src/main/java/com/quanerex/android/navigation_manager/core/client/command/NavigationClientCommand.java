package com.quanerex.android.navigation_manager.core.client.command;

/**
 * A command the client app builds on its own, outside the navigation controller's commands; the
 * navigation receiver runs it and reports whether it ran.
 */
public interface NavigationClientCommand {
    /**
     * Executes the command.
     */
    void execute();
}
