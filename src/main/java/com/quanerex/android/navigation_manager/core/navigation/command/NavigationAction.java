package com.quanerex.android.navigation_manager.core.navigation.command;

/**
 * The actual command to be executed.
 */
public interface NavigationAction {

    /**
     * It executes the command (the navigation).
     */
    void execute() throws IllegalAccessException, InstantiationException;
}
