/*
 * Exposes AttestationConfig's default value, 0, as DEFAULT_CODE on an abstract class.
 */
package com.quanerex.android.security.attestation;

public abstract class AttestationDefaults {
    public static final int DEFAULT_CODE = AttestationConfig.DEFAULT_VALUE;
}
