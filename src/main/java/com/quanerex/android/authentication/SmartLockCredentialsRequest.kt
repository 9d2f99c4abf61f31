/*
 * Asks the credential requester for a saved credential and maps each outcome to exactly one
 * SmartLock event. On the main thread it then posts that event and sends a /login/status tracking
 * event describing it.
 */
package com.quanerex.android.authentication

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

internal suspend fun CredentialStore.requestCredentials() {
    val smartLockEvent = try {
        val credential = credentialRequester.getCredential()
        SmartLockSingleCredentialEvent(credential)
    } catch (resolvableApiException: ResolvableApiException) {
        // ResolvableApiException must be caught before ApiException, its supertype, or it would be
        // reported as a plain failure.
        SmartLockResolutionRequiredEvent(resolvableApiException)
    } catch (apiException: ApiException) {
        SmartLockFailedCredentialsEvent(apiException.statusCode)
    } catch (exception: TimeoutCancellationException) {
        // The 500 and 501 codes mark a timeout and any other exception. The mapping below turns
        // them into timeOut and exception, and any other code into api_exception.
        SmartLockFailedCredentialsEvent(500)
    } catch (exception: Exception) {
        SmartLockFailedCredentialsEvent(501)
    }

    withContext(Dispatchers.Main) {
        eventBus.post(smartLockEvent)

        val smartlockStatus = when (smartLockEvent) {
            is SmartLockSingleCredentialEvent -> "success"
            is SmartLockResolutionRequiredEvent -> "resolution_required"
            else -> {
                // This cast holds because only these three event types are ever built above.
                when ((smartLockEvent as SmartLockFailedCredentialsEvent).errorCode) {
                    500 -> "timeOut"
                    501 -> "exception"
                    else -> "api_exception"
                }
            }
        }
        val isLogged = com.facebook.imagepipeline.nativecode.c.Y()
        val trackBuilder = TrackBuilder(TrackType.EVENT, "/login/status")
        trackBuilder.withData("smartlock_status", smartlockStatus)
        trackBuilder.withData("section", "application_startup")
        trackBuilder.withData("is_logged", isLogged)
        trackBuilder.send()
    }
}
