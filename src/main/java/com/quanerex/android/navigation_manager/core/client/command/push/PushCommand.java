package com.quanerex.android.navigation_manager.core.client.command.push;

import com.quanerex.android.navigation_manager.core.client.command.NavigationCommand;

/**
 * It extends Command from the Command Pattern
 * and it would be used for navigations that add new screens
 * to the stack.
 */
public interface PushCommand extends NavigationCommand {
}
