package com.quanerex.android.navigation_manager.core.stack.manager;

import android.os.Parcelable;

/**
 * A stack composed by activity tags.
 */
public interface ScreenStack extends Parcelable {
    /**
     * Checks whether the stack is empty.
     *
     * @return If the stack is empty.
     */
    boolean isEmpty();

    /**
     * Getter for size.
     *
     * @return The number of elements in the stack.
     */
    int size();

    /**
     * Removes the element at the top of the stack.
     */
    void pop();

    /**
     * Return the top element on the stack.
     */
    String peek();

    /**
     * Adds the given tag to the top of the stack.
     */
    void add(String tag);
}
