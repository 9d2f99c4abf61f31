/*
 * Transaction-level resource that is posted to start a login and returned with its first step. It
 * carries the request context, navigation parameters, credentials, the transaction token
 * serialized as "tx", a tracking id, and an embedded user and next challenge.
 * LoginTransactionManager sets context.attestation before posting and copies these fields into the
 * next step's embedded login.
 */
package com.quanerex.android.login.api.data;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * This is transaction level {@link Resource} that carries navigation and security notion.
 */
@Model
public class LoginTransactionResource extends Resource {

    public RequestContextResource context;

    public Navigation navigation;

    public Credentials credentials;

    @SerializedName("_embedded")
    public Embedded embedded;

    @SerializedName("tx")
    public String token;

    public String trackingId;

    @Model
    public static class Embedded {
        public UserResource user;
        /**
         * First challenge step; the created transaction proceeds only when it is present.
         */
        public ChallengeResponseResource next;
    }

    @Model
    public static class Navigation {
        public String siteId;
        public String applicationId;
        public String platformId;
        public String userHint;

        @SerializedName("authentication_id")
        public String authenticationId;

        public List<String> declined;

        @SerializedName("fast_track")
        public boolean fastTrack;

        @SerializedName("app_hash")
        public String appHash;

        public String loginType;

        public String otp;

        public JsonObject parameters;
    }

    @Model
    public static class Credentials {
        public List<ChallengeResponseResource.Response> responses = new ArrayList<>();
    }

}
