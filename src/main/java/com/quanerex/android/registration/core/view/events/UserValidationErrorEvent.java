/*
 * Event whose error code is always set to HttpStatus.OK; toString always reports a null
 * errorMessage because no message field exists.
 */
package com.quanerex.android.registration.core.view.events;

import com.quanerex.android.registration.core.networking.HttpStatus;

public final class UserValidationErrorEvent
{
    public final Integer errorCode;

    public UserValidationErrorEvent() {
        this.errorCode = HttpStatus.OK;
    }

    public final String toString() {
        return "UserValidationErrorEvent{errorMessage='" + (String) null + "', errorCode=" + this.errorCode + "}";
    }
}
