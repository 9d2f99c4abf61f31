/*
 * A Kotlin Function1 whose mode, fixed at construction, decides which type the result is cast to.
 * Passing a value of the other type throws ClassCastException. Both branches send a LOGIN
 * notification and return null as the function result.
 */
package com.quanerex.android.authentication;

import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentError;
import com.quanerex.android.commons.logging.Logger;

import kotlin.jvm.functions.Function1;

/**
 * Notifies a login Single Sign On with the received bytes (mode 0) or, after an enrollment error,
 * without them (any other mode).
 */
public final class AuthCompletionCallback implements Function1 {

    public final int mode;
    public final AuthenticationManager manager;

    public AuthCompletionCallback(AuthenticationManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public Object invoke(Object result) {
        switch (mode) {
            case 0: {
                byte[] secretKey = (byte[]) result;
                manager.notifySingleSignOn(SingleSignOnAction.LOGIN, secretKey);
                return null;
            }
            default: {
                EnrollmentError error = (EnrollmentError) result;
                error.getMessage();
                Logger.debug(manager);
                // After an enrollment error the login is still notified, only without a secret
                // key.
                manager.notifySingleSignOn(SingleSignOnAction.LOGIN, null);
                return null;
            }
        }
    }
}
