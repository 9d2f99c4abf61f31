package com.tortadex.android.components.ui.component

import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Thread-safe implementation of BarcodeCallback that prevents duplicate scan handling.
 * Implements a 1.5 second cooldown period between successive scan events to prevent
 * multiple rapid callbacks.
 *
 * Results that pass the cooldown are forwarded to ScannerComponentLayout.
 */
class ThrottledScanCallback(private val layout: ScannerComponentLayout) : BarcodeCallback {

    /**
     * The lock makes the time check and update one step, so two results from different threads
     * cannot both pass the cooldown.
     */
    private val lock = ReentrantLock()
    /**
     * Starting at zero means the first result always passes.
     */
    private var lastScanTime: Long = 0

    /**
     * Callback invoked for each barcode result detected by the scanner.
     * Checks if enough time has elapsed since the last scan to prevent duplicates.
     * If OK, updates the last scan time and forwards the result to ScannerComponentLayout.
     *
     * @param result The barcode scan result
     */
    override fun barcodeResult(result: BarcodeResult) {
        lock.withLock {
            // Ignore results arriving within 1.5 seconds of the last handled one
            if (System.currentTimeMillis() - lastScanTime > 1500L) {
                // The time is recorded before handling, so even an unused result starts a new
                // window. With the last result handled at 0 ms, results at 1000 or 1500 ms are
                // dropped and one at 1501 ms is handled.
                lastScanTime = System.currentTimeMillis()
                // First let the layout handle the whole result
                if (!ScannerComponentLayout.handleScanResult(layout, result)) {
                    // If it was not handled, fall back to the decoded text
                    ScannerComponentLayout.handleDecodedText(layout, result.result.text)
                }
            }
        }
    }

    /**
     * Callback for possible result points. Not used in this implementation.
     *
     * @param resultPoints List of possible result points
     */
    override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>) {
        // Not needed in this context
    }
}
