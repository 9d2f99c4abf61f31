package com.quanerex.android.navigation_manager.core.client.adapter;

import com.airbnb.lottie.parser.DependencyHolder;
import com.quanerex.android.navigation_manager.core.client.command.NavigationCommand;

/**
 * It should be implemented in order to hold all the data required
 * for NavigationCommand to be created and for a screen to be opened.
 * <p>
 * It allows the client to create the desired command using its
 * own implementation.
 */
public interface ClientCommandAdapter {
    /**
     * Provides some flexibility/customization when it comes to command creation.
     *
     * @param controller The navigation controller to be used for creating the command
     * @return The NavigationCommand to be used for navigation
     */
    NavigationCommand adapt(DependencyHolder controller);
}
