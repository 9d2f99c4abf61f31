/*
 * Callback with one retry hook; ErrorScreenComponent adds its button only when one is set.
 */
package com.quanerex.android.errorhandler;

public interface ErrorScreenListener {
    void onRetry();
}
