/*
 * Wraps a failed Play Integrity attestation request in a TrackableException with a fixed message;
 * it accepts only an Exception, not any Throwable.
 */
package com.quanerex.android.security.attestation.exception

import com.quanerex.android.commons.crashtracking.TrackableException

internal class PlayIntegrityException(exception: Exception) :
    TrackableException("Failed Attestation Play Integrity Request", exception) {
    companion object {
        private const val serialVersionUID = 4254087917692362195L
    }
}
