package com.quanerex.android.scanner.base.internal.exception;

/**
 * Super class of the scanner exceptions
 */
public abstract class ScannerException extends RuntimeException {

    private static final long serialVersionUID = 6854921113478478023L;

    /**
     * Scanner state at the moment of failure, stored exactly as given, null included.
     */
    private final String currentState;

    /**
     * Creates a new instance
     *
     * @param message message to be logged
     * @param cause throwable that was the cause of this exception
     */
    public ScannerException(final String message, final String currentState, Throwable cause) {
        super(message, cause);
        this.currentState = currentState;
    }

    /**
     * Creates a new instance
     *
     * @param message message to be logged
     */
    public ScannerException(final String message, final String currentState) {
        // A null cause means no underlying throwable is attached.
        this(message, currentState, null);
    }
}
