package com.quanerex.android.authentication;

/**
 * Event carrying the error code of a failed Smart Lock credentials request.
 */
public final class SmartLockFailedCredentialsEvent extends AuthEvent {

    public final int errorCode;

    public SmartLockFailedCredentialsEvent(final int errorCode) {
        this.errorCode = errorCode;
    }
}
