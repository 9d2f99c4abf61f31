package com.quanerex.android.userbiometric;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.quanerex.android.security_two_fa.totpinapp.core.CoreConfig;
import com.quanerex.android.userbiometric.interfaces.BiometricListener;

/**
 * Runs one fingerprint validation on the platform FingerprintManager (devices without
 * BiometricPrompt) and hands its callbacks to {@link #delegate}.
 */
@SuppressWarnings("deprecation")
public final class FingerprintManagerService {

    public BiometricListener delegate;
    public final CoreConfig analytics;
    public final CancellationSignal cancellationSignal = new CancellationSignal();

    public FingerprintManagerService(final CoreConfig analytics) {
        this.analytics = analytics;
    }

    /**
     * Starts listening for a finger. A device without a fingerprint manager reports error 501.
     */
    public final void executeValidation(final Context context) {
        final FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        final FingerprintAuthCallback callback = new FingerprintAuthCallback(analytics);
        callback.listener = delegate;
        callback.cryptoHash = -1;
        if (manager == null) {
            if (delegate != null) {
                delegate.onAttempt(501);
            }
            return;
        }
        manager.authenticate(null, cancellationSignal, 0, callback, null);
    }
}
