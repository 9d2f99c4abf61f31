package com.quanerex.android.navigation_manager.core.stack.manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Stack manager.
 *
 */
public final class StackManager {
    /**
     * All the active stacks.
     */
    public final Stack<ScreenStack> stacks;

    /**
     * Removes the last element of the active stack
     * and returns it.
     *
     * @return The last element of the active stack
     */
    public String popNext() {
        // Throws EmptyStackException when no stack remains, so check isEmpty first.
        ScreenStack mStack = this.stacks.peek();
        String activityTag = mStack.peek();
        mStack.pop();
        // An emptied stack is dropped, so the next call reads from the stack beneath it.
        if (mStack.isEmpty()) {
            this.stacks.pop();
        }

        return activityTag;
    }

    /**
     * Removes all the elements of the active stack
     * and return them.
     *
     * @return All the elements of the active stack
     */
    public List popAll() {
        ScreenStack mStack = this.stacks.peek();
        // Tags are collected top first, so index 0 is the most recent screen.
        ArrayList activityTags = new ArrayList();
        while (!mStack.isEmpty()) {
            String i = mStack.peek();
            activityTags.add(i);
            mStack.pop();
        }
        // Unlike popNext, this drops the active stack unconditionally once it has been drained.
        this.stacks.pop();
        return (List) activityTags;
    }

    /**
     * Checks whether the manager is empty or not.
     *
     * @return If the manager is empty
     */
    public boolean isEmpty() {
        return this.stacks.empty();
    }

    /**
     * Gets the sum of all elements between all stacks.
     *
     * @return The sum of all elements between all stacks
     */
    public int totalSize() {
        Stack<ScreenStack> allStacks = this.stacks;
        int total = 0;

        // The sum is built in the loop's update clause. For example, stacks of sizes 2 and 3 give
        // 5.
        for (Iterator iterator = allStacks.iterator(); iterator.hasNext(); total += ((ScreenStack) iterator.next()).size()) {
        }

        return total;
    }

    /**
     * C'tor. Provides access to all the stacks.
     *
     * @param stacks Stack of stacks :o)
     */
    public StackManager(Stack<ScreenStack> stacks) {
        this.stacks = stacks; //NOPMD
    }
}
