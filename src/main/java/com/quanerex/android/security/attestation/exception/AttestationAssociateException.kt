/*
 * Wraps any Throwable from a failed attestation associate request in a TrackableException, passing
 * the fixed message and the original throwable to the parent.
 */
package com.quanerex.android.security.attestation.exception

import com.quanerex.android.commons.crashtracking.TrackableException

internal class AttestationAssociateException(exception: Throwable) :
    TrackableException("Failed Attestation Associate Request", exception) {
    companion object {
        private const val serialVersionUID = 4254087917692362195L
    }
}
