package com.quanerex.android.security.security_preferences;

/**
 * How the user passed a screen lock, by the authentication type BiometricPrompt reports (1 the
 * device credential, 2 a biometric).
 */
public enum ValidationMethod {
    NONE(-1),
    DEVICE_CREDENTIAL(1),
    BIOMETRIC(2);

    public final int code;

    ValidationMethod(final int code) {
        this.code = code;
    }

    /**
     * The name of the method with [code]; NONE for an unknown code.
     */
    public static String getByCode(final int code) {
        for (final ValidationMethod method : values()) {
            if (method.code == code) {
                return method.toString();
            }
        }
        return NONE.toString();
    }
}
