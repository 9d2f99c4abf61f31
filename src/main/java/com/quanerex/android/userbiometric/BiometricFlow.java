/*
 * Routes biometric results from a validator to an outer listener, stepping in on two specific
 * codes. Codes 7 and 236 cancel the host's authentication and, when the activity's policy allows
 * it, reset the host instead of forwarding the code. Failures also cancel authentication first.
 * With a null listener, every forwarding call does nothing.
 */
package com.quanerex.android.userbiometric;

import com.quanerex.android.security_two_fa.totpinapp.core.CoreConfig;
import com.quanerex.android.userbiometric.interfaces.BiometricHost;
import com.quanerex.android.userbiometric.interfaces.BiometricListener;
import com.quanerex.android.userbiometric.interfaces.BiometricValidator;

public final class BiometricFlow implements BiometricListener {

    public final BiometricValidator host;
    public BiometricHost activity;
    public BiometricListener listener;
    public UtilsSecurityService securityService;
    public CoreConfig analytics;

    public BiometricFlow(BiometricValidator host, BiometricHost activity, BiometricListener listener, UtilsSecurityService securityService, CoreConfig analytics) {
        super();
        this.host = host;
        this.activity = activity;
        this.listener = listener;
        this.securityService = securityService;
        this.analytics = analytics;
    }

    @Override
    public final void onAttempt(final int n) {
        // Any other code is forwarded unchanged; for example, 501 goes straight to
        // listener.onAttempt(501) with no cancellation.
        if (n != 7 && n != 236) {
            this.forwardError(n);
            return;
        }

        ((AbstractUserBiometricActivity) this.host).cancelAuthentication();

        BiometricHost activity = this.activity;
        // If there is no activity or its policy refuses, the code goes on to the listener, after
        // authentication has already been cancelled.
        if (activity != null &&
                ((AbstractUserBiometricActivity) activity).isPolicyAllowed()) {
            this.cancelFlow();
        } else {
            this.forwardError(n);
        }
    }

    @Override
    public final void onFailure(final int n) {
        ((AbstractUserBiometricActivity) this.host).cancelAuthentication();
        BiometricListener listener = this.listener;
        if (listener != null) {
            listener.onFailure(n);
        }
    }

    public final void forwardError(final int n) {
        BiometricListener listener = this.listener;
        if (listener != null) {
            listener.onAttempt(n);
        }
    }

    @Override
    public final void onSuccess() {
        BiometricListener listener = this.listener;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public final void cancelFlow() {
        this.host.reset();
    }
}
