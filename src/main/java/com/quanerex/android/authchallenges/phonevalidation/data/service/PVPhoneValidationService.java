package com.quanerex.android.authchallenges.phonevalidation.data.service;

import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCodeValidationRequestBody;
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCodeValidationResponse;
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCreateNewRequestBody;
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCreatedNewResponse;
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVSendCodeViaChannelRequestBody;
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVSendCodeViaChannelResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.i;
import retrofit2.http.o;
import retrofit2.http.s;

/**
 * Retrofit suspend endpoints: each takes a Continuation, returns Object, and sends the attestation
 * token as a header.
 */
public interface PVPhoneValidationService {
    @o("authenticators/phone_validation")
    Object createPhoneValidation(@i("X-Attestation-Token") String attestationToken, @retrofit2.http.a PVCreateNewRequestBody requestBody, Continuation<? super PVCreatedNewResponse> continuation);

    /**
     * With encoded = true the id goes into the path without URL encoding, so it must already be
     * path safe.
     */
    @o("authenticators/phone_validation/{id}/code")
    Object sendCodeViaChannel(@s(encoded = true, value = "id") String id, @i("X-Attestation-Token") String attestationToken, @retrofit2.http.a PVSendCodeViaChannelRequestBody requestBody, Continuation<? super PVSendCodeViaChannelResponse> continuation);

    /**
     * Same id path rule as above; the code being checked travels in the request body.
     */
    @o("authenticators/phone_validation/{id}/code/validation")
    Object validateCode(@s(encoded = true, value = "id") String id, @i("X-Attestation-Token") String attestationToken, @retrofit2.http.a PVCodeValidationRequestBody requestBody, Continuation<? super PVCodeValidationResponse> continuation);
}
