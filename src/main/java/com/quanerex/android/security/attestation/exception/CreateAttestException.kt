/*
 * Wraps any Throwable from a failed create-attest request in a TrackableException, passing the
 * fixed message and the original throwable on.
 */
package com.quanerex.android.security.attestation.exception

import com.quanerex.android.commons.crashtracking.TrackableException

internal class CreateAttestException(exception: Throwable) :
    TrackableException("Failed Create Attest Request", exception) {
    companion object {
        private const val serialVersionUID = 4254087917692362195L
    }
}
