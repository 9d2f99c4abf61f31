/*
 * Runs requestTokenAsyncBlock and delayLimitTimeResponse as two concurrent jobs and calls
 * callbackTokenCreated at most once, from the watcher of whichever job ends first. The request job
 * stores its response in a shared local variable, and the mutex-guarded OneTimeAction flag keeps
 * the second watcher from calling back again.
 */
package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import com.quanerex.android.security.attestation.AttestationContext
import com.quanerex.android.security.attestation.commons.OneTimeAction
import com.quanerex.android.security.attestation.playIntegrity.model.AttestToken
import com.quanerex.android.security.attestation.playIntegrity.model.TokenCreatedResponse
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Suspends until both jobs and both watchers finish, because coroutineScope waits for all of its
 * children.
 */
internal suspend fun processCreateAttestTokenScope(
    context: Context,
    attestToken: AttestToken?,
    source: String,
    attestContext: AttestationContext,
    callbackTokenCreated: suspend (TokenCreatedResponse?) -> Unit
) = coroutineScope {
    val singleResponseWrapper = OneTimeAction()
    val responseLock = Mutex()
    // Stays null until the request job assigns it; if the delayLimitTimeResponse job ends first,
    // the callback receives null.
    var tokenCreatedResponse: TokenCreatedResponse? = null
    // The token request and the time limit race; the first job to finish delivers the response
    listOf(
        launch {
            requestTokenAsyncBlock(
                context = context,
                attestToken = attestToken,
                source = source,
                tracker = attestContext
            ) { response ->
                tokenCreatedResponse = response
            }
        },
        launch {
            delayLimitTimeResponse(
                context = context,
                source = source
            )
        }
    ).forEach { job ->
        launch {
            // Each watcher waits for its own job, so whichever job ends first marks the wrapper
            // first.
            job.join()
            // The lock makes reading and setting executed one step, so the two watchers can never
            // both pass the check.
            responseLock.withLock {
                if (!singleResponseWrapper.executed) {
                    singleResponseWrapper.executed = true
                    callbackTokenCreated(tokenCreatedResponse)
                }
            }
        }
    }
}
