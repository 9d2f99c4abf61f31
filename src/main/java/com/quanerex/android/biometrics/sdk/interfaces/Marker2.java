/*
 * Empty interface with no methods; implementing it adds only the type.
 */
package com.quanerex.android.biometrics.sdk.interfaces;

public interface Marker2 {}
