package com.quanerex.android.navigation_manager.core.stack.manager

import android.os.Bundle

import java.util.ArrayList
import java.util.EmptyStackException
import java.util.HashMap
import java.util.Stack

/**
 * Always holds exactly five groups, keyed 0 to 4; any other id finds no group.
 */
internal class GroupStackManager {

    val groups: HashMap<Int, StackManager> = HashMap()

    init {
        groups[0] = StackManager(Stack())
        groups[1] = StackManager(Stack())
        groups[2] = StackManager(Stack())
        groups[3] = StackManager(Stack())
        groups[4] = StackManager(Stack())
    }

    /**
     * Restores groups initial state.
     */
    fun reset() {
        // Swaps in new StackManager instances rather than emptying the old ones, so the same five
        // ids stay valid after reset.
        groups.clear()

        groups[0] = StackManager(Stack())
        groups[1] = StackManager(Stack())
        groups[2] = StackManager(Stack())
        groups[3] = StackManager(Stack())
        groups[4] = StackManager(Stack())
    }

    /**
     * Checks if specified group is empty
     *
     * @param group specified group id
     * @return true if group is empty of false otherwise
     */
    fun isGroupEmpty(group: Int): Boolean {
        // An unknown group id counts as empty.
        return groups[group]?.isEmpty() ?: true
    }

    /**
     * Returns the top Fragment from specified group, returning null if group is empty
     *
     * @param group specified group id
     * @return top Fragment from group
     */
    fun getTopFragment(group: Int): String? {
        return groups[group]?.let {
            if (it.isEmpty()) {
                null
            } else {
                // The group's top fragment is the top entry of its top stack.
                it.stacks.peek().peek()
            }
        }
    }

    /**
     * Gets next Fragment from specified group's stack
     *
     * @param group specified
     * @return returns the next fragment in the stack of the specified group, throw [IllegalStateException] if group is null and [EmptyStackException] if stack is empty
     */
    fun requireTopFragment(group: Int): String {
        return groups[group]?.let {
            if (it.isEmpty()) {
                throw EmptyStackException()
            } else {
                // An unknown id throws IllegalStateException; an empty group throws
                // EmptyStackException.
                it.popNext()
            }
        } ?: throw IllegalStateException("Group Controller is null")
    }

    fun saveState(currentFragmentGroup: Int, outState: Bundle) {
        groups[currentFragmentGroup]?.let {
            // The group id as a string is the Bundle key, and restoreState reads that same key.
            outState.putParcelableArrayList(currentFragmentGroup.toString(), ArrayList(it.stacks))
        }
    }

    fun restoreState(currentFragmentGroup: Int,  savedInstanceState: Bundle) {
        groups[currentFragmentGroup]?.let { stackManager ->
            savedInstanceState.getParcelableArrayList<ScreenStack>(currentFragmentGroup.toString())?.let {
                // Restored stacks are appended after any already present; nothing is cleared
                // first.
                stackManager.stacks.addAll(it)
            }
        }
    }

    fun getGroupSize(groupId: Int): Int {
        // An unknown id reports size 0.
        return groups[groupId]?.stacks?.size ?: 0
    }
}
