/*
 * Marker interface with no methods, for barcode processing types.
 */
package com.quanerex.android.barcode.internal.provider.mlkit.processor;

public interface BarcodeProcessor {

}
