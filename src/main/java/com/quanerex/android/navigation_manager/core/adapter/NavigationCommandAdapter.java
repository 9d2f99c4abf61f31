package com.quanerex.android.navigation_manager.core.adapter;

import com.quanerex.android.navigation_manager.core.navigation.command.NavigationAction;

/**
 * It should be implemented in order to hold all the data required
 * for a screen to be opened.
 * <p>
 * It allows the client to create the desired command using its
 * own implementation.
 */
public interface NavigationCommandAdapter {
    /**
     * It allows the client to create its desired command.
     *
     * @return The command to be used for navigation
     */
    NavigationAction createCommand();
}
