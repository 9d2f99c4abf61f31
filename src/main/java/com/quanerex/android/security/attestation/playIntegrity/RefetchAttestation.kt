/*
 * Re-runs attestation preparation in refetch mode by passing the caller's context, source, tracker
 * and any existing token straight to executePrepare.
 */
package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import com.quanerex.android.security.attestation.AttestationContext
import com.quanerex.android.security.attestation.RunningMode
import com.quanerex.android.security.attestation.playIntegrity.model.AttestToken

internal suspend fun AttestationServiceImpl.refetchAttestation(
    context: Context,
    source: String,
    tracker: AttestationContext,
    attestToken: AttestToken?
) {
    // attestToken may be null and is forwarded unchanged.
    executePrepare(context, source, RunningMode.REFETCH, tracker, attestToken)
}
