package com.quanerex.android.scanner.base.ui;

import com.quanerex.android.scanner.base.internal.exception.ScannerException;

/**
 * attachListener hands this to the controller and, when flash is enabled, wraps it for the light
 * sensor. detachListener clears it.
 */
public interface ScannerListener {

    /**
     * Called with a scan result.
     *
     * @param result containing the type of barcode and the content.
     */
    void onResult(ScannerResult result);

    /**
     * Called when scanner throws an exception.
     */
    void onError(ScannerException error);

    /**
     * Called when the user cancels the scanning operation.
     */
    void onCancel();

    /**
     * Called when the torch state changes.
     *
     * @param on a boolean indicating if flash is being turned on
     */
    void onTorchChanged(boolean on);

    /**
     * Called for progress notification events emitted within the {@link ScannerView}.
     *
     * @param flag the progress flag
     */
    void onProgress(int flag);

    /**
     * Callback used when a new dynamic message is created by the scanner
     *
     * @see DynamicMessage
     */
    void onMessage(DynamicMessage message);

    /**
     * Called when the user taps the chip showing the current message. Listeners that act on the
     * tap override it; the others ignore it.
     */
    default void onChipClicked() {
    }
}
