/*
 * Declares the Retrofit HTTP endpoints for a registration's lifecycle: create an attempt, update
 * single steps, resume, complete, plus a separate valve call. Each method is a suspend function,
 * so it must be called from a coroutine, and Retrofit converts the request bodies and responses.
 * Every call sends an X-Attestation-Token header, which is optional only for valve.
 */
package com.quanerex.android.hub.data.service

import com.quanerex.android.hub.data.model.NavigationLinks
import com.quanerex.android.hub.data.model.RegistrationAttemptCreationBody
import com.quanerex.android.hub.data.model.RegistrationAttemptResumeBody
import com.quanerex.android.hub.data.model.RegistrationCompletionBody
import com.quanerex.android.hub.data.model.RegistrationCompletionResponse
import com.quanerex.android.hub.data.model.RegistrationCreationResponse
import com.quanerex.android.hub.data.model.RegistrationResumeResponse
import com.quanerex.android.hub.data.model.RegistrationUpdateStepBody
import com.quanerex.android.hub.data.model.RegistrationUpdateStepResponse
import com.quanerex.android.hub.data.model.RegistrationValveBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface RegistrationService {

    @POST("registration")
    suspend fun createRegistration(
        @Header("X-Attestation-Token") attestationToken: String,
        @Body body: RegistrationAttemptCreationBody): RegistrationCreationResponse

    /**
     * With encoded = true the ids are placed into the URL as given, without percent-encoding, so
     * callers must pass values that are already valid path segments.
     */
    @PATCH("registration/{registration_id}/steps/{step_id}")
    suspend fun updateRegistrationStep(
        @Path(value = "registration_id", encoded = true) registrationId: String,
        @Path(value = "step_id", encoded = true) stepId: String,
        @Header("X-Attestation-Token") attestationToken: String,
        @Body body: RegistrationUpdateStepBody): RegistrationUpdateStepResponse

    /**
     * Only this token is nullable, and Retrofit leaves out a header whose value is null, so valve
     * can be called without attestation.
     */
    @POST("registration/valve")
    suspend fun valveRegistration(
        @Header("X-Attestation-Token") attestationToken: String?,
        @Body body: RegistrationValveBody): NavigationLinks

    /**
     * As with the step update, the id is inserted unencoded into the path.
     */
    @POST("registration/{registration_id}/resume")
    suspend fun resumeRegistration(
        @Path(value = "registration_id", encoded = true) registrationId: String,
        @Header("X-Attestation-Token") attestationToken: String,
        @Body body: RegistrationAttemptResumeBody): RegistrationResumeResponse

    @POST("registration/{registration_id}/completion")
    suspend fun completeRegistration(
        @Path(value = "registration_id", encoded = true) registrationId: String,
        @Header("X-Attestation-Token") attestationToken: String,
        @Body body: RegistrationCompletionBody): RegistrationCompletionResponse
}
