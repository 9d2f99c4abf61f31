package com.quanerex.android.scanner.base.internal.exception;

/**
 * This exception will be thrown in case the scanner is on an invalid state.
 */
public final class InvalidStateException extends ScannerException {

    private static final long serialVersionUID = 8424657037908150306L;

    /**
     * Creates a new instance
     *
     * @param currentState current scanner state
     */
    public InvalidStateException(final String currentState) {
        // The message is fixed for every instance; only the state string differs, and it is kept
        // by the base class.
        super("scanner is on invalid state, please visit our wiki", currentState);
    }
}
