/*
 * Runs one of two actions on data. Action 0 builds a BackNavigationCommand whose second argument
 * depends on a group size in a GroupStackManager; any other action calls z(1) on data.
 */
package com.quanerex.android.navigation_manager.core.client.command

import com.google.maps.android.clustering.algo.d
import com.quanerex.android.navigation_manager.core.navigation.command.BackNavigationCommand
import com.quanerex.android.navigation_manager.core.stack.manager.GroupStackManager

class StackSizeCommand(
    val data: d,
    val action: Int
) : NavigationCommand {
    override fun execute() {
        when(action) {
            0 -> {
                // These casts throw ClassCastException if data's fields hold other types.
                val stackManager = data.b as GroupStackManager
                val navigationReceiver = data.c_2 as com.google.android.material.datepicker.d
                // A group with more than one entry gets BackNavigationCommand(receiver, 1); a
                // group of size 1 or less gets 2.
                val stackGroup = if(stackManager.getGroupSize(navigationReceiver.b_3) > 1) {
                    BackNavigationCommand(navigationReceiver, 1)
                } else {
                    BackNavigationCommand(navigationReceiver, 2)
                }
                (data.d_2 as com.facebook.cache.common.d).s(stackGroup)
            }
            else -> data.z(1)
        }
    }
}
