package com.quanerex.android.remedies.remote;

import com.quanerex.android.remedies.models.APIResult;

import io.reactivex.g;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.c;
import retrofit2.http.f;
import retrofit2.http.j;
import retrofit2.http.l;
import retrofit2.http.o;
import retrofit2.http.p;
import retrofit2.http.q;
import retrofit2.http.r;
import retrofit2.http.s;
import retrofit2.http.t;
import retrofit2.http.u;

import com.quanerex.android.authentication.annotation.AuthenticationMarker;

/**
 * Identity verification endpoints. Every method takes a headers map built by the caller and
 * carries AuthenticationMarker.
 */
public interface IdentityApi {
    @AuthenticationMarker
    @f("/auth/identity/challenge_vanilla/document_configuration/{challengeVanillaDocumentId}")
    c<APIResult> getChallengeDocumentConfiguration(@s("challengeVanillaDocumentId") String challengeVanillaDocumentId, @j Map<String, String> headers);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than its host root.
     */
    @AuthenticationMarker
    @f("auth/identity/{identityId}/poll_request/{requestId}")
    c<APIResult> pollRequest(@s("identityId") String identityId, @s("requestId") String requestId, @j Map<String, String> headers);

    @AuthenticationMarker
    @f("/auth/identity/step")
    c<APIResult> getIdentityStep(@u Map<String, String> queryParams, @j Map<String, String> headers);

    @AuthenticationMarker
    @o("/auth/identity/{identityId}/skip_step")
    c<APIResult> skipStep(@s("identityId") String identityId, @retrofit2.http.a Map<String, Object> body, @j Map<String, String> headers);

    @AuthenticationMarker
    @o("/auth/identity/start_validation")
    c<APIResult> startValidation(@j Map<String, String> headers);

    @AuthenticationMarker
    @p("/auth/identity/{identityId}/documentation/id")
    c<APIResult> updateDocumentId(@s("identityId") String identityId, @retrofit2.http.a Map<String, Object> body, @j Map<String, String> headers);

    @AuthenticationMarker
    @o("/auth/identity/liveness_detection")
    c<APIResult> detectLiveness(@retrofit2.http.a Map<String, Object> body, @j Map<String, String> headers);

    /**
     * Also has no leading slash. It sends one file part, a map of extra parts and a flow string;
     * docType fills the path segment.
     */
    @AuthenticationMarker
    @l
    @o("auth/identity/{identityId}/documentation/{docType}")
    g<APIResult> uploadDocumentation(@s("identityId") String identityId, @s("docType") String docType, @t("flow") String flow, @q MultipartBody.Part part, @r Map<String, RequestBody> parts, @j Map<String, String> headers);
}
