/*
 * Carries a scan failure's message, the scanner state at that moment and the underlying throwable.
 */
package com.quanerex.android.barcode.internal.exception

import com.quanerex.android.scanner.base.internal.exception.ScannerException

class BarcodeException(cause: String, currentState: String, throwable: Throwable) :
    ScannerException(cause, currentState, throwable)
