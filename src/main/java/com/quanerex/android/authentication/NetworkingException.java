/*
 * Unchecked exception that wraps the exception behind a networking failure. It stores that
 * exception in causeException and calls super() with no message or cause.
 */
package com.quanerex.android.authentication;

public class NetworkingException extends RuntimeException {

    private static final long serialVersionUID = 537554608235769863L;

    private final Exception causeException;

    public NetworkingException(final Exception causeException) {
        super();
        this.causeException = causeException;
    }
}
