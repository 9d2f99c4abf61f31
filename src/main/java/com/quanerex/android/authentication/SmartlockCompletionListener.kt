/*
 * Completes a suspended credential request from a Credentials API callback, as a named listener
 * class. A successful task resumes the continuation with its credential, or with an exception if
 * the credential is null. A failed task resumes with its exception, or with a generic one when
 * none is set. Each completion resumes the continuation exactly once.
 */
package com.quanerex.android.authentication

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SmartlockCompletionListener(
    requester: CredentialRequester,
    private val continuation: kotlinx.coroutines.CancellableContinuation<Credential?>
) : OnCompleteListener<CredentialRequestResponse?> {

    override fun onComplete(task: Task<CredentialRequestResponse?>) {
        if (task.isSuccessful) {
            task.result!!.credential?.let {
                continuation.resume(it)
            } ?: continuation.resumeWithException(Exception("Smartlock: credential is empty"))
        } else {
            val e = task.exception
            continuation.resumeWithException(
                e ?: Exception("Smartlock: unknown exception")
            )
        }
    }
}
