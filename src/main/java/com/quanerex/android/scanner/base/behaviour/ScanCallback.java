/*
 * Method-less type that ScannerBehaviour stores as its listener.
 */
package com.quanerex.android.scanner.base.behaviour;

public interface ScanCallback {
}
