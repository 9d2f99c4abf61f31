/*
 * Declares an empty final class with no fields, no methods and no declared supertype.
 */
package com.quanerex.android.security.attestation.exception;

public final class AttestationIntegrityException {
}
