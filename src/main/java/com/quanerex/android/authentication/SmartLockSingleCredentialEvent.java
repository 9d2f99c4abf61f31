package com.quanerex.android.authentication;

import com.google.android.gms.auth.api.credentials.Credential;

/**
 * Event to notify that a credential was retrieved from the Smart Lock.
 */
public final class SmartLockSingleCredentialEvent extends AuthEvent {

    public final Credential credential;

    public SmartLockSingleCredentialEvent(final Credential credential) {
        this.credential = credential;
    }
}
