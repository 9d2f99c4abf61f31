package com.quanerex.android.login.api;

import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.login.api.data.LoginTransactionResource;
import com.quanerex.android.restclient.adapter.bus.annotation.RequestCall;
import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface LoginService {

    /**
     * Identifier 5853 routes results to the create handlers in LoginTransactionManager, and 5854
     * to the update handlers.
     */
    @RequestCall(identifier = 5853)
    @POST("transactions")
    PendingRequest<LoginTransactionResource> createTransaction(
        @Body LoginTransactionResource createTransactionRequest);

    /**
     * Send the new credentials to the MSL for validation.
     *
     * @param path resource identifier for the transaction the user is trying to authenticate,
     *             the token should be put into the path segment of the url.
     * @param challengeResponse resource containing the answered challenge.
     * @return pending request for update transaction
     */
    @RequestCall(identifier = 5854)
    @PUT("transactions/{path}")
    PendingRequest<ChallengeResponseResource> updateTransaction(@Path(value = "path", encoded = true) String path, @Body ChallengeResponseResource challengeResponse);

}
