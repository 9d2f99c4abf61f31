/*
 * Removes up to count entries from the current group of the receiver and passes them to n together
 * with an empty list, while mode is 0; otherwise it calls l(count).
 */
package com.quanerex.android.navigation_manager.core.navigation.command

import com.google.android.material.datepicker.d
import com.quanerex.android.navigation_manager.core.stack.manager.StackManager
import com.quanerex.android.navigation_manager.core.stack.manager.GroupStackManager
import com.quanerex.android.navigation_manager.core.stack.manager.ScreenStack
import java.util.EmptyStackException

class PopNavigationCommand(private val navigationReceiver: d, private val count: Int) :
    NavigationAction {

    private val mode: Int = 0

    override fun execute() {
        when (mode) {
            0 -> {
                val navigationReceiver = navigationReceiver

                // Throws IllegalStateException when b_3 has no group and EmptyStackException when
                // the group is empty.
                val groupStackController = (navigationReceiver.d_2 as GroupStackManager).groups[navigationReceiver.b_3] ?: throw IllegalStateException("Group Controller is null")
                val resultController: StackManager = groupStackController
                if (resultController.isEmpty) {
                    throw EmptyStackException()
                }
                // Removemos solo [count] frag del grupo que este activo.
                var stack = arrayListOf<String>()
                val item = resultController.stacks.peek() as ScreenStack
                // When the top stack has count entries or fewer, popAll on the group is used
                // instead; e.g. size 2 with count 3 calls popAll.
                if (item.size() <= count) {
                    stack = resultController.popAll() as ArrayList<String>
                } else {
                    (1..count).forEach { _ ->
                        stack.add(item.peek())
                        // Each entry is peeked before it is popped, so the list starts with the
                        // top entry; size 5 with count 2 yields the top two. A count of 0 on a
                        // non-empty stack pops nothing.
                        item.pop()
                    }
                }

                // n gets the removed entries, which may be empty, and a new empty list.
                navigationReceiver.n(stack, arrayListOf())
            }
            else -> navigationReceiver.l(count)
        }
    }
}
