/*
 * Single-method callback that is invoked once an operation has completed.
 */
package com.quanerex.android.melidata;

public interface CompletionCallback {
    void onComplete();
}
