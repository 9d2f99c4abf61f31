/*
 * Reports the outcome of an attestation for one reauth flow. Each callback sends an
 * attestation-end track tagged with flowId, then resumes the suspended coroutine with the string
 * it received.
 */
package com.quanerex.android.security.native_reauth.data.attestation;

import com.quanerex.android.security.attestation.AttestationCallback;

import kotlin.coroutines.Continuation;

public final class ReauthAttestationCallback implements AttestationCallback {
    public final ReauthTrackConfig tracker;
    public final String flowId;
    public final Continuation<String> continuation;

    public ReauthAttestationCallback(
            final ReauthTrackConfig tracker,
            final String flowId,
            final Continuation<String> continuation
    ) {
        this.tracker = tracker;
        this.flowId = flowId;
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(final String token) {
        // On failure, the received string is the track's third argument and is also passed on to
        // the continuation.
        tracker.getReAuthTrack().trackAttestationEnd("error", flowId, token).send();
        continuation.resumeWith(token);
    }

    @Override
    public final void onSuccess(final String token) {
        // Success puts null in that slot. send() is called before the coroutine is resumed.
        tracker.getReAuthTrack().trackAttestationEnd("success", flowId, null).send();
        continuation.resumeWith(token);
    }
}
