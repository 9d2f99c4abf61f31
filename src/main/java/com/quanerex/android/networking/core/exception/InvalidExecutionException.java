package com.quanerex.android.networking.core.exception;

/**
 * Thrown when the networking pool is asked to run something other than a request task.
 */
public class InvalidExecutionException extends RuntimeException {

    public InvalidExecutionException(final String message) {
        super(message);
    }
}
