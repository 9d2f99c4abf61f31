/*
 * Completion hook that performers call through onFinish once their work ends.
 */
package com.quanerex.android.flox.engine.performers;

public interface PerformerCallback {
    void onFinish();
}
