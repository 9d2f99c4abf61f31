/*
 * Reports the start of an attestation run together with the mode's representation string, sent
 * only if the tag allows.
 */
package com.quanerex.android.security.attestation

internal class AttestationContext(source: String, deviceId: String?) : BaseTracker(source, deviceId) {
    fun trackStart(mode: RunningMode) {
        createTrackBuilder("/auth/attestation/start")
            .withData("mode", mode.toString())
            .sendIfEnabled()
    }
}
