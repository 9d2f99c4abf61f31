/*
 * Adapts FingerprintManager callbacks into BiometricListener calls and tracks each one with
 * analytics. The listener starts null, so nothing is delivered until it is assigned. Errors and
 * accepted successes clear it again, while help messages and failed reads keep it for further
 * events. A success is accepted only when the result's crypto object matches the expected
 * cryptoHash.
 */
package com.quanerex.android.userbiometric;

import android.hardware.fingerprint.FingerprintManager;

import com.quanerex.android.security_two_fa.totpinapp.core.CoreConfig;
import com.quanerex.android.userbiometric.interfaces.BiometricListener;

import java.util.Arrays;
import java.util.List;

public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    public final CoreConfig coreConfig;
    public BiometricListener listener;
    /**
     * -1 means no crypto object is expected; otherwise the value must equal the crypto object's
     * hashCode. Left unset it is 0, which matches neither case for a null crypto object.
     */
    public int cryptoHash;

    public FingerprintAuthCallback(final CoreConfig coreConfig) {
        super();
        this.listener = null;
        this.coreConfig = coreConfig;
    }

    @Override
    public final void onAuthenticationError(int errMsgId, final CharSequence errString) {
        if (this.listener == null) {
            return;
        }

        this.coreConfig.buildTrack("biometrics", errMsgId, "BIOMETRIC_DIALOG_ERROR").send();
        // Uses the same mapping as the prompt callback, but with no 415 case: hardware,
        // processing, timeout and space errors give 501, lockouts give 7, and anything else gives
        // 0.
        switch (errMsgId) {
            case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
            case FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS:
            case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT:
            case FingerprintManager.FINGERPRINT_ERROR_NO_SPACE:
                this.listener.onAttempt(501);
                break;

            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT:
                this.listener.onAttempt(7);
                break;

            default:
                this.listener.onAttempt(0);
                break;
        }

        this.listener = null;
    }

    @Override
    public final void onAuthenticationFailed() {
        if (this.listener == null) {
            return;
        }

        this.coreConfig.buildTrack("biometrics", 123, "BIOMETRIC_DIALOG_FAILED").send();
        this.listener.onSuccess();
    }


    @Override
    public final void onAuthenticationHelp(int helpMsgId, final CharSequence helpString) {
        if (this.listener == null) {
            return;
        }

        List<Integer> serviceErrorList = Arrays.asList(
                FingerprintManager.FINGERPRINT_ACQUIRED_IMAGER_DIRTY,
                FingerprintManager.FINGERPRINT_ACQUIRED_INSUFFICIENT
        );

        // Dirty-imager and insufficient-image hints give 401 and every other help code gives 400;
        // the bottom sheet shows these as the dirty-sensor and recoverable-error texts.
        int errorCode = 400;
        if (serviceErrorList.contains(helpMsgId)) {
            errorCode = 401;
        }

        this.listener.onAttempt(errorCode);
        this.coreConfig.buildTrack("biometrics", errorCode, "BIOMETRIC_DIALOG_HELP").send();
    }

    @Override
    public final void onAuthenticationSucceeded(final FingerprintManager.AuthenticationResult result) {
        if (this.listener == null) {
            return;
        }

        boolean cryptoObjectEmptyAndCanBeHandled = result.getCryptoObject() == null && this.cryptoHash == -1;
        boolean cryptoObjectNotEmpty = result.getCryptoObject() != null && this.cryptoHash == result.getCryptoObject().hashCode();
        // For example, cryptoHash -1 with no crypto object, or a crypto object whose hashCode
        // equals cryptoHash, delivers code 2 and clears the listener. Any other pairing is ignored
        // and the listener stays set.
        if (cryptoObjectEmptyAndCanBeHandled || cryptoObjectNotEmpty) {
            this.listener.onFailure(2);
            this.listener = null;
        }
    }
}
