package com.quanerex.android.registration.core.networking;

/**
 * Boxed values above 127 may not be shared instances, so compare these with equals, not ==.
 */
public abstract class HttpStatus {

    public static final Integer OK = 200;

    public static final Integer BAD_REQUEST = 400;

    public static final Integer CONFLICT = 409;

    /** A step that ended without an answer (cancelled) has no status. */
    public static final Integer NO_STATUS = null;
}
