/*
 * Retrofit interface for the phone validation endpoints: one creates a validation, one sends its
 * code over a channel, and one checks a submitted code. Each method is a suspend function seen
 * from Java, so it takes a Continuation as its last argument and returns Object. Every call sends
 * the attestation token in the X-Attestation-Token header along with a request body. The latter
 * two address a validation through the id path segment.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.service;

import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCodeValidationRequestBody;
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCodeValidationResponse;
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCreateNewRequestBody;
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCreatedNewResponse;
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVSendCodeViaChannelRequestBody;
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVSendCodeViaChannelResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PVPhoneValidationService {
    @POST("authenticators/phone_validation")
    Object createPhoneValidation(@Header("X-Attestation-Token") String attestationToken, @Body PVCreateNewRequestBody requestBody, Continuation<? super PVCreatedNewResponse> continuation);

    /**
     * With encoded set to true, Retrofit inserts id into the path as given, without URL-encoding
     * it, so an id containing a slash or space changes the path.
     */
    @POST("authenticators/phone_validation/{id}/code")
    Object sendCodeViaChannel(@Path(encoded = true, value = "id") String id, @Header("X-Attestation-Token") String attestationToken, @Body PVSendCodeViaChannelRequestBody requestBody, Continuation<? super PVSendCodeViaChannelResponse> continuation);

    @POST("authenticators/phone_validation/{id}/code/validation")
    Object validateCode(@Path(encoded = true, value = "id") String id, @Header("X-Attestation-Token") String attestationToken, @Body PVCodeValidationRequestBody requestBody, Continuation<? super PVCodeValidationResponse> continuation);
}
