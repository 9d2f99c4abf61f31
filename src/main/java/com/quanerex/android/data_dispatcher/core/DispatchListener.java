/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package com.quanerex.android.data_dispatcher.core;

public interface DispatchListener {

    void onDispatch();
}
