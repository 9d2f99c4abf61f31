/*
 * Chooses the back command from how deep the current tab's navigation is. It takes the stack of
 * groups for the tab selected by navigationReceiver.b_3, peeks its top group, and compares that
 * group's size with backSteps.
 */
package com.quanerex.android.navigation_manager.core.adapter

import com.google.android.material.datepicker.d
import com.quanerex.android.navigation_manager.core.navigation.command.BackNavigationCommand
import com.quanerex.android.navigation_manager.core.navigation.command.NavigationAction
import com.quanerex.android.navigation_manager.core.navigation.command.PopNavigationCommand
import com.quanerex.android.navigation_manager.core.stack.manager.GroupStackManager

internal class BackCommandFactory(
    val navigationReceiver: d,
    val stackManager: GroupStackManager,
    val backSteps: Int,
) : NavigationCommandAdapter {

    override fun createCommand(): NavigationAction {
        // Grupo actual del tab seleccionado, si existe
        val tabStack = stackManager.groups[navigationReceiver.b_3]
        val currentGroup =
            if (tabStack == null || tabStack.isEmpty()) null else tabStack.stacks.peek()
        // A missing or empty tab stack counts as size 0. For example, a top group of 3 with
        // backSteps 1 gives true and mode 0, while a group of 1 gives false and falls through to
        // the group count check.
        val stackSizeAboveBackSteps: Boolean = (currentGroup?.size() ?: 0) > backSteps

        return when {
            stackSizeAboveBackSteps -> {
                if (backSteps == 1) {
                    BackNavigationCommand(navigationReceiver, 0)
                } else {
                    PopNavigationCommand(navigationReceiver, backSteps)
                }
            }
            // A tab with more than one group gets mode 1; otherwise mode 2 is used.
            stackManager.getGroupSize(navigationReceiver.b_3) > 1 ->
                BackNavigationCommand(navigationReceiver, 1)
            else -> BackNavigationCommand(navigationReceiver, 2)
        }
    }
}
