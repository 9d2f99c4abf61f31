/*
 * Retrofit interface for identity endpoints: document configuration, request polling, the current
 * step, skipping a step, starting validation, updating the document ID, liveness detection and
 * multipart upload. Every method takes a header map added to the request and is tagged with
 * AuthenticationMarker. All methods except the upload return a Call, which sends nothing until it
 * is executed or enqueued. The upload returns an RxJava Observable, which sends nothing until
 * subscribed.
 */
package com.quanerex.android.remedies.remote;

import com.quanerex.android.remedies.models.APIResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import com.quanerex.android.authentication.annotation.AuthenticationMarker;

public interface IdentityApi {
    @AuthenticationMarker
    @GET("/auth/identity/challenge_vanilla/document_configuration/{challengeVanillaDocumentId}")
    Call<APIResult> getChallengeDocumentConfiguration(@Path("challengeVanillaDocumentId") String challengeVanillaDocumentId, @HeaderMap Map<String, String> headers);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root, unlike the slash-prefixed paths here.
     */
    @AuthenticationMarker
    @GET("auth/identity/{identityId}/poll_request/{requestId}")
    Call<APIResult> pollRequest(@Path("identityId") String identityId, @Path("requestId") String requestId, @HeaderMap Map<String, String> headers);

    /**
     * Each map entry becomes a query parameter, and Retrofit rejects a null key or value.
     */
    @AuthenticationMarker
    @GET("/auth/identity/step")
    Call<APIResult> getIdentityStep(@QueryMap Map<String, String> queryParams, @HeaderMap Map<String, String> headers);

    @AuthenticationMarker
    @POST("/auth/identity/{identityId}/skip_step")
    Call<APIResult> skipStep(@Path("identityId") String identityId, @retrofit2.http.Body Map<String, Object> body, @HeaderMap Map<String, String> headers);

    @AuthenticationMarker
    @POST("/auth/identity/start_validation")
    Call<APIResult> startValidation(@HeaderMap Map<String, String> headers);

    @AuthenticationMarker
    @PUT("/auth/identity/{identityId}/documentation/id")
    Call<APIResult> updateDocumentId(@Path("identityId") String identityId, @retrofit2.http.Body Map<String, Object> body, @HeaderMap Map<String, String> headers);

    @AuthenticationMarker
    @POST("/auth/identity/liveness_detection")
    Call<APIResult> detectLiveness(@retrofit2.http.Body Map<String, Object> body, @HeaderMap Map<String, String> headers);

    /**
     * Sends one MultipartBody.Part plus a named part for each PartMap entry. The path again has no
     * leading slash. flow goes as a query parameter, and Retrofit omits it when it is null.
     */
    @AuthenticationMarker
    @Multipart
    @POST("auth/identity/{identityId}/documentation/{docType}")
    Observable<APIResult> uploadDocumentation(@Path("identityId") String identityId, @Path("docType") String docType, @Query("flow") String flow, @Part MultipartBody.Part part, @PartMap Map<String, RequestBody> parts, @HeaderMap Map<String, String> headers);
}
