/*
 * Fetches a saved password credential from the Play Services Credentials API and turns its
 * callback into a suspending call. getCredential suspends until the request completes, then
 * resumes with the credential or with the task's exception. It uses a generic exception when a
 * successful task has no credential or a failed task has none set. If nothing arrives within 1500
 * ms, withTimeoutOrNull cancels the wait and returns null, and a later callback is ignored by the
 * cancelled continuation.
 */
package com.quanerex.android.authentication

import android.app.Application
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.Credentials
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class CredentialRequester @JvmOverloads constructor(applicationContext: Application)
{
    val application: Application = applicationContext

    suspend fun getCredential(): Credential? =
        withTimeoutOrNull(1500L) {
            suspendCancellableCoroutine<Credential?> {
                Credentials.getClient(application).request(
                    CredentialRequest.Builder().setPasswordLoginSupported(true).build()
                ).addOnCompleteListener {task ->
                    if (task.isSuccessful)
                    {
                        val result = task.result?.credential
                        if(null != result)
                            it.resume(result)
                        else
                            it.resumeWithException(Exception("Smartlock: credential is empty"))
                    } else
                    {
                        val e = task.exception
                        it.resumeWithException(
                            e ?: Exception("Smartlock: unknown exception")
                        )
                    }
                }
            }
        }
}
