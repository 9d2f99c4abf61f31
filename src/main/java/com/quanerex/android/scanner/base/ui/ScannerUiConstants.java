/*
 * Declares an empty final class in the scanner UI package.
 */
package com.quanerex.android.scanner.base.ui;

public final class ScannerUiConstants {
}
