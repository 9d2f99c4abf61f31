/*
 * Provides static checks of fingerprint hardware, enrollment and lock-screen security, plus
 * management of the biometric key in the key store. Availability checks go through the application
 * context's FingerprintManager and through KeyguardManager. Whether hardware exists is asked once
 * and cached for the whole process. The status methods turn the same checks into fixed strings,
 * and authenticationHasChanged tries to build the cipher to learn whether the stored key is still
 * usable.
 */
package com.quanerex.android.userbiometric;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import com.quanerex.android.commons.utils.logging.Logger2;

import java.security.GeneralSecurityException;
import java.security.KeyStoreException;
import java.security.UnrecoverableKeyException;
import java.util.Objects;

public final class UserBiometricUtils {
    /**
     * Null until the first isHardwareDetected call. After that, the first answer is reused, and no
     * code here resets it.
     */
    public static Boolean hardwareDetected;

    public static FingerprintManager getFingerprintManager(Context context) {
        return context.getApplicationContext().getSystemService(FingerprintManager.class);
    }

    public static boolean hasFingerprintHardware(final Context context) {
        if (context != null) {
            FingerprintManager fingerprintManager = getFingerprintManager(context);
            return fingerprintManager != null && isHardwareDetected(fingerprintManager);
        }
        return false;
    }

    public static boolean isHardwareDetected(final FingerprintManager fingerprintManager) {
        // This check is not synchronized itself; only isFeatureAvailable holds the class lock.
        if (hardwareDetected == null) {
            hardwareDetected = fingerprintManager.isHardwareDetected();
        }

        return hardwareDetected;
    }

    public static boolean isDeviceSecure(final Context context) {
        final KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        if (keyguardManager != null) {
            return keyguardManager.isDeviceSecure();
        }
        return false;
    }

    public static boolean isFingerPrintAvailable(final Context context) {
        if (context != null) {
            FingerprintManager fingerprintManager = getFingerprintManager(context);
            // Requires a manager, detected hardware and at least one enrolled fingerprint; a null
            // context gives false.
            return fingerprintManager != null && isHardwareDetected(fingerprintManager) && fingerprintManager.hasEnrolledFingerprints();
        }
        return false;
    }

    /**
     * Deletes the biometric key from the key store and, when a fingerprint is available,
     * creates a new key.
     *
     * @param context Context reference
     */
    public static void updateCryptoKey(Context context) {
        CryptoUtils cryptoUtils = CryptoUtils.getInstance();
        // With no CryptoUtils instance nothing happens. A failed delete is only logged, and key
        // creation still proceeds.
        if (cryptoUtils != null) {
            try {
                cryptoUtils.keyStore.deleteEntry("key-user-biometric");
            } catch (final KeyStoreException e) {
                Logger2.logError(e);
            }
            if (isFingerPrintAvailable(context)) {
                cryptoUtils.createKey();
                cryptoUtils.setKeyCreated(context, false);
            }
        }
    }

    public static String getFingerprintStatus(Context context) {
        FingerprintManager fingerprintManager = getFingerprintManager(context);
        if (fingerprintManager != null) {
            // For example, detected hardware with nothing enrolled gives "disabled", no hardware
            // gives "not available for hardware", and a missing manager gives "error".
            if (isHardwareDetected(fingerprintManager)) {
                return fingerprintManager.hasEnrolledFingerprints() ? "enabled" : "disabled";
            }
            return "not available for hardware";
        }
        return "error";
    }

    public static String getSystemSecurityStatus(Context context) {
        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        if (keyguardManager != null) {
            // Either a secure device or a secure keyguard counts as enabled.
            return (keyguardManager.isDeviceSecure() || keyguardManager.isKeyguardSecure()) ? "enabled pin or password or pattern" : "disabled";
        }
        return "error";
    }

    public static boolean hasEnrolledFingerprint(Context context) {
        FingerprintManager fingerprintManager = getFingerprintManager(context);
        return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * Returns true when a fingerprint is enrolled on supported hardware or the device
     * is secured with a lock screen.
     */
    public static synchronized boolean isFeatureAvailable(final Context context) {
        // Short-circuits: when a fingerprint is usable, the keyguard is never queried.
        return isFingerPrintAvailable(context) || isDeviceSecure(context);
    }

    public static boolean authenticationHasChanged(Context context) {
        // Building the cipher is the probe. If it succeeds, the key is still valid and the answer
        // comes from the stored KEY_CREATED flag.
        try {
            CryptoUtils.getInstance().getCipher(context);
        } catch (final NullPointerException exc) {
            Logger2.logError(exc);
            // A null pointer during the probe is logged and treated as no change.
            return false;
        } catch (final KeyPermanentlyInvalidatedException | UnrecoverableKeyException ignored) {
            // the key can no longer be used, so the enrolled biometrics changed
            return true;
        } catch (final GeneralSecurityException ignored) {
            // Any other security failure also counts as no change. This catch must stay after the
            // multi-catch, whose exception types are subclasses of GeneralSecurityException.
            return false;
        }
        Objects.requireNonNull(CryptoUtils.getInstance());
        // A null context, or a flag that was never written, gives false.
        return context != null
                && context.getSharedPreferences("BIOMETRICS_PREFERENCES", Context.MODE_PRIVATE).getBoolean("KEY_CREATED", false);
    }
}
