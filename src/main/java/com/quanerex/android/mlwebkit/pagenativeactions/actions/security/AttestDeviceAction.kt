/*
 * Handles the attest_device page action by asking SafetynetService for an attestation and
 * returning the token to the page. suspendCoroutine turns the callback into a suspended value:
 * onSuccess resumes with the signature and onFailure with null. A null value is thrown as
 * AttestationException inside the JsResult builder, and the catch below turns it into an error
 * result that carries the exception's message.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.security

import com.quanerex.android.security.attestation.AttestationCallback
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import com.quanerex.android.security.attestation.SafetynetService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AttestDeviceAction : PageNativeAction<PageActionContext> {

    override val category: ActionFlags
        get() = ActionFlags.FLAG_TWO

    override val action: String
        get() = "attest_device"


    override suspend fun execute(request: NativeActionRequest, pageContext: PageActionContext)  = try {
            // The continuation may be resumed only once, so the callback must call exactly one of
            // its two methods; a second resume throws IllegalStateException.
            val attestationResponse = suspendCoroutine<String?> { continuation ->
                SafetynetService.getInstance().requestAttestation(pageContext.context, object : AttestationCallback {
                    override fun onSuccess(signature: String) {
                        continuation.resume(signature)
                    }

                    // A failure hands on no token
                    override fun onFailure(exception: String) {
                        continuation.resume(null)
                    }
                })
            }
            JsResult {
                if (attestationResponse == null) {
                    throw AttestationException("The value receive is empty string or null.")
                } else {
                    result(attestationResponse)
                }
            }
        }  catch (err: AttestationException) {
            // The message is never null here, because AttestationException can only be built from
            // a non-null String.
            JsResult.error(err.message!!)
        }

    class AttestationException(message: String) : TrackableException(message)
}
