package com.quanerex.android.userbiometric;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.tortadex.driver.R;
import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.security_two_fa.totpinapp.core.CoreConfig;
import com.quanerex.android.userbiometric.interfaces.BiometricHost;
import com.quanerex.android.userbiometric.interfaces.BiometricListener;
import com.quanerex.android.userbiometric.interfaces.BiometricValidator;

/**
 * Base of the screens that ask for the user's biometric or device screen lock. Results come back
 * through the {@link BiometricListener} methods in the codes the callbacks use: onFailure(type) is a
 * validation with that authenticator type, onSuccess() a finger that did not match, onAttempt(code)
 * an error (0 cancelled, 7 lockout, 415 change of method, 501 unavailable).
 */
public abstract class AbstractUserBiometricActivity extends AbstractActivity
    implements BiometricValidator, BiometricListener, BiometricHost {

    public static final int DEVICE_CREDENTIAL_REQUEST = 4011;
    /** BiometricPrompt's authentication type of a device credential. */
    public static final int DEVICE_CREDENTIAL_TYPE = 1;

    public final CoreConfig analytics = new CoreConfig(null, 0);
    public BiometricFlow biometricFlow;
    public BiometricPrompt biometricPrompt;
    public BiometricBottomSheet bottomSheet;

    /**
     * Is the biometric step wanted on this screen (else the device credential is asked at once)?
     */
    public abstract boolean isBiometricEnabled();

    /**
     * The string resource of the "change method" button, or 0.
     */
    public int getAttempts() {
        return 0;
    }

    @Override
    public int getRemainingAttempts() {
        return getAttempts();
    }

    /**
     * True when the caller restricted the challenge to one authenticator type (the
     * "authenticator_type" extra), so there is no device-credential fallback.
     */
    public final boolean hasAuthenticatorType() {
        return getIntent() != null && getIntent().hasExtra("authenticator_type");
    }

    /**
     * Starts the biometric validation: BiometricPrompt where the platform offers it, the fingerprint
     * bottom sheet below API 28, the device credential when no biometric is enrolled or wanted.
     */
    public void startBiometricFlow() {
        biometricFlow = new BiometricFlow(this, this, this, new UtilsSecurityService(this), analytics);
        final boolean canUseBiometric = BiometricManager.from(this)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS;
        if (!isBiometricEnabled() || !canUseBiometric) {
            requestDeviceCredential();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            biometricPrompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(this),
                new BiometricPromptCallback(biometricFlow, analytics));
            biometricPrompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.userbiometrics_core_prompt_title))
                .setNegativeButtonText(getString(R.string.userbiometrics_core_prompt_negative))
                .build());
        } else {
            final FingerprintManagerService service = new FingerprintManagerService(analytics);
            bottomSheet = new BiometricBottomSheet(this, biometricFlow, !hasAuthenticatorType() && getAttempts() != 0,
                new androidx.core.os.CancellationSignal(), service);
            bottomSheet.flow = biometricFlow;
            bottomSheet.show();
        }
    }

    /**
     * Stops the biometric step that runs, if any.
     */
    public void cancelAuthentication() {
        if (biometricPrompt != null) {
            biometricPrompt.cancelAuthentication();
            biometricPrompt = null;
        }
        if (bottomSheet != null) {
            bottomSheet.cancelAndDismiss();
            bottomSheet = null;
        }
    }

    /**
     * Shows the device screen lock; a device without one reports error 501.
     */
    @SuppressWarnings("deprecation")
    public void requestDeviceCredential() {
        final KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        final Intent intent = keyguard == null ? null : keyguard.createConfirmDeviceCredentialIntent(
            getString(R.string.userbiometrics_core_prompt_title), null);
        if (intent == null) {
            onAttempt(501);
            return;
        }
        startActivityForResult(intent, DEVICE_CREDENTIAL_REQUEST);
    }

    /**
     * Falls back to the device credential.
     */
    @Override
    public void reset() {
        requestDeviceCredential();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != DEVICE_CREDENTIAL_REQUEST) {
            return;
        }
        if (resultCode == RESULT_OK) {
            onFailure(DEVICE_CREDENTIAL_TYPE);
        } else {
            onAttempt(RESULT_CANCELED);
        }
    }
}
