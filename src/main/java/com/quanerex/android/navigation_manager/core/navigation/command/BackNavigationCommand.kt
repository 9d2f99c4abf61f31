/*
 * Performs a back navigation on the receiver d, choosing the path by mode. In mode 0, when the
 * current group holds more than one entry, one transaction shows the fragment found for
 * getTopFragment and removes the one found for requireTopFragment; otherwise j() is called. Mode 1
 * pops the whole current group and hands it to n, and any other mode calls j().
 */
package com.quanerex.android.navigation_manager.core.navigation.command

import com.google.android.material.datepicker.d
import com.quanerex.android.navigation_manager.core.BaseNavigableActivity
import com.quanerex.android.navigation_manager.core.stack.manager.StackManager
import com.quanerex.android.navigation_manager.core.stack.manager.GroupStackManager
import java.util.EmptyStackException

class BackNavigationCommand(private val navigationReceiver: d, val mode: Int) :
    NavigationAction {

    override fun execute() {
        when (mode) {
            0 -> {

                val navigationReceiver = navigationReceiver

                // b_3 picks the group inside d_2; a group of size 0 or 1 goes to j() instead.
                if ((navigationReceiver.d_2 as GroupStackManager).getGroupSize(navigationReceiver.b_3) > 1) {

                    val topFragmentTag: String = (navigationReceiver.d_2 as GroupStackManager).requireTopFragment(navigationReceiver.b_3)
                    val topFragment = navigationReceiver.f((navigationReceiver.d_2 as GroupStackManager).getTopFragment(navigationReceiver.b_3))

                    val topDrawer = navigationReceiver.f(topFragmentTag)

                    // If either lookup through f gives null, nothing is committed and j() is not
                    // called either.
                    if (topDrawer != null && topFragment != null) {
                        val activity = navigationReceiver.c_2 as BaseNavigableActivity
                        activity.apply {
                            val transaction = supportFragmentManager.beginTransaction()
                            // The show and remove are applied to the transaction returned by
                            // applyTransition, which gets the activity's transitionType and false,
                            // and are committed together in one commit.
                            barActions.applyTransition(transaction, transitionType, false).apply {
                                show(topFragment)
                                remove(topDrawer)
                            }.commit()
                        }
                    }
                } else {
                    navigationReceiver.j()
                }
            }
            1 -> {

                val navigationReceiver = navigationReceiver

                // A missing group for b_3 throws IllegalStateException and an empty one throws
                // EmptyStackException, so n is reached only with a non-empty group.
                val groupController = (navigationReceiver.d_2 as GroupStackManager).groups[navigationReceiver.b_3] ?: throw IllegalStateException("Group Controller is null")
                val resultController: StackManager = groupController
                if (resultController.isEmpty) {
                    throw EmptyStackException()
                }
                @Suppress("UNCHECKED_CAST")
                val stack = resultController.popAll() as List<String>
                val oldStack = arrayListOf<String>()

                // n receives every popped entry plus a fresh empty list.
                navigationReceiver.n(stack, oldStack)
            }
            else -> navigationReceiver.j()
        }
    }
}
