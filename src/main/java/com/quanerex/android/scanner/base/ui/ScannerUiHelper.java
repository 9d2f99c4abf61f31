/*
 * Declares an empty final class with no fields or methods.
 */
package com.quanerex.android.scanner.base.ui;

public final class ScannerUiHelper {
}
