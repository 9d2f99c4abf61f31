package com.quanerex.android.navigation_manager.core.client.command;

/**
 * It should be implemented by all those classes that wish to act
 * as a part of an Navigation/Invoker/Command interface.
 */
public interface NavigationCommand {
    /**
     * Executes the command.
     */
    void execute();
}
