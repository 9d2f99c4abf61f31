/*
 * Declares the REST endpoints used by the security preferences repositories. Each method's
 * AsyncRequest identifier must equal the identifier on the AsyncResponseHandler methods meant to
 * receive its result. The identifiers are 9 for face status, 5 for security status, 7 for
 * finishing a challenge and 2 for screen lock reauthentication. All four methods carry
 * AuthenticationMarker.
 */
package com.quanerex.android.security.security_preferences.api;

import com.quanerex.android.authentication.annotation.AuthenticationMarker;
import com.quanerex.android.restclient.adapter.bus.annotation.AsyncRequest;
import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest;
import com.quanerex.android.security.security_preferences.api.domain.FaceStatus;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeRequest;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeResponse;
import com.quanerex.android.security.security_preferences.api.domain.SecurityStatus;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface SecurityPreferencesApi {

    @AsyncRequest(identifier = 9)
    @GET("users/devices/security_preferences/face_status")
    @AuthenticationMarker
    PendingRequest<FaceStatus> fetchFaceStatus();

    @AsyncRequest(identifier = 5)
    @GET("users/security_preferences/security_status")
    @AuthenticationMarker
    PendingRequest<SecurityStatus> fetchSecurityStatus();

    /**
     * The request object is serialized as the POST body, so its SerializedName keys become the
     * JSON field names.
     */
    @AsyncRequest(identifier = 7)
    @POST("screenlock/challenge/finish")
    @AuthenticationMarker
    PendingRequest<ScreenlockChallengeResponse> finishChallenge(@Body ScreenlockChallengeRequest screenlockChallengeRequest);

    /**
     * The access token travels as a query parameter and the body type is Void, so handlers only
     * see the status.
     */
    @AsyncRequest(identifier = 2)
    @PUT("login_sessions/reauthentication_screenlock")
    @AuthenticationMarker
    PendingRequest<Void> reauthenticateScreenlock(@Query("access_token") String accessToken);
}
