package com.quanerex.android.security.attestation

import android.content.Context

/**
 * Device attestation (Play Integrity): prepares an attest token ahead of use, hands the signature
 * to a caller, and reads the cached one.
 */
interface AttestationService {

    fun prepareAttestation(context: Context, source: String?)

    fun retrieveAttestationSignature(context: Context, source: String, callback: AttestationCallback)

    fun getCachedSignature(context: Context): String?
}
