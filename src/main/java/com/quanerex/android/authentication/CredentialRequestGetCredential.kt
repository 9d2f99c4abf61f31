/*
 * Wraps a Smart Lock credential request with password login supported in a cancellable coroutine.
 * Callers suspend until SmartlockCompletionListener, which holds the requester and the
 * continuation, completes it with a Credential or null.
 */
package com.quanerex.android.authentication

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.Credentials
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend inline fun CredentialRequester.getCredential() =
    suspendCancellableCoroutine<Credential?> { continuation ->
        Credentials.getClient(application)
            .request(
                CredentialRequest.Builder()
                    .setPasswordLoginSupported(true)
                    .build()
            )
            .addOnCompleteListener(SmartlockCompletionListener(this, continuation))
    }
