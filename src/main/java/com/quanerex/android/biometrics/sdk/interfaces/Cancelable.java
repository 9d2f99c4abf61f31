/*
 * Contract for work that can be told to stop through one call.
 */
package com.quanerex.android.biometrics.sdk.interfaces;

public interface Cancelable {

    void doCancel();
}
