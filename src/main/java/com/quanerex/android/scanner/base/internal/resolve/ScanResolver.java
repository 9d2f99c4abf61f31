package com.quanerex.android.scanner.base.internal.resolve;

/**
 * The scanner behaviour's tracker as its resolver sees it: the resolver holds it while the screen
 * is resumed (set on resume, cleared on pause).
 */
public interface ScanResolver {
}
