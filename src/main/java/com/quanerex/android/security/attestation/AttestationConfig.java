/*
 * Declares one int constant, DEFAULT_VALUE, set to 0.
 */
package com.quanerex.android.security.attestation;

public interface AttestationConfig {
    int DEFAULT_VALUE = 0;
}
