/*
 * Method-less type whose presence as ScannerBehaviour.host gates scanning calls.
 */
package com.quanerex.android.scanner.base.behaviour;

public interface ScanHost {
}
