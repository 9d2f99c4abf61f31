package com.quanerex.android.authentication;

import com.google.android.gms.common.api.ResolvableApiException;

/**
 * Event to notify that a resolution is required in order to get credentials stored in the Smart Lock.
 */
public final class SmartLockResolutionRequiredEvent extends AuthEvent {

    public final ResolvableApiException resolution;

    public SmartLockResolutionRequiredEvent(final ResolvableApiException resolution) {
        this.resolution = resolution;
    }
}
