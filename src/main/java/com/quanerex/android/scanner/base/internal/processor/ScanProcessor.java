package com.quanerex.android.scanner.base.internal.processor;

/**
 * Marker interface for scan processors
 */
public interface ScanProcessor {
}
