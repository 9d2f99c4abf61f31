/*
 * Models one step of the login exchange: the offered challenges, errors, a type, the client's
 * responses, and embedded links to the login transaction and the next step. The lookup helpers
 * scan challenges or errors and return the first match in the set's iteration order, or null.
 * LoginTransactionManager reads type to validate a step and embedded.next to advance, while
 * buildChallengeResponse fills embedded.login.
 */
package com.quanerex.android.login.api.data;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Any answer/event that the user performed to a new {@link ChallengeResponseResource}
 * to be processed.
 * <p>
 * This resource is extremely flexible and can hold
 * 3 different types of information
 *     1- ChallengeResponse
 *     2- ChallengeRequest
 *     3- ErrorInformation
 */
@Model
public class ChallengeResponseResource extends Resource {

    public Set<Challenge> challenges;
    public Set<Error> errors;
    /**
     * Identifies the step; LoginTransactionManager rejects a resource whose type is empty.
     */
    public String type;

    /**
     * Answers sent back; addResponse keeps at most one per code, and setAttestation stamps each
     * one.
     */
    public List<Response> responses;
    public Response response;

    @SerializedName("_embedded")
    public Embedded embedded;

    public boolean hasExternalChallenge() {
        return getExternalChallengeDeepLink() != null;
    }

    /**
     * Returns the first non-null deep link in iteration order, or null when no challenge has one.
     * Unlike getChallengeWithCode, this requires challenges to be non-null. The next three getters
     * use the same scan on other fields.
     */
    public String getExternalChallengeDeepLink() {
        String deepLink = null;
        for (Challenge c: challenges) {
            deepLink = c.deepLink;
            if (deepLink != null) {
                break;
            }
        }

        return deepLink;
    }

    public String getExternalChallengeRedirectionParamName() {
        String paramName = null;
        for (Challenge c: challenges) {
            paramName = c.redirectionParamName;
            if (paramName != null) {
                break;
            }
        }

        return paramName;
    }

    public String getExternalChallengeCancelParamName() {
        String paramName = null;
        for (Challenge c: challenges) {
            paramName = c.cancelParamName;
            if (paramName != null) {
                break;
            }
        }

        return paramName;
    }

    public String getExternalChallengeCode() {
        String code = null;
        for (Challenge c: challenges) {
            code = c.code;
            if (code != null) {
                break;
            }
        }

        return code;
    }

    /**
     * Each error must have a non-null code; a null or empty set gives false.
     */
    public boolean hasErrorFor(String code) {
        if (errors != null && !errors.isEmpty()) {

            for (Error error: errors) {
                if (error.code.equals(code)) {
                    return true;
                }
            }

        }

        return false;
    }

    public String getIdentifier() {
        return type;
    }

    public boolean hasChallengeFor(String challengeCode) {
        return getChallengeWithCode(challengeCode) != null;
    }

    /**
     * Matches codes exactly and case-sensitively; challengeCode must not be null, while a null
     * challenges set yields null.
     */
    public Challenge getChallengeWithCode(String challengeCode) {

        if (challenges != null) {
            for (Challenge c : challenges) {
                if (challengeCode.equals(c.code)) {
                    return c;
                }
            }
        }

        return null;
    }

    /**
     * Skips null challenges and those without data, returning the value from the first data object
     * that contains key, or null.
     */
    public JsonElement getValueByChallengeDataKey(String key) {
        JsonElement container = null;
        if (challenges != null) {

            for (Challenge challenge: challenges) {
                if (challenge != null && challenge.data != null && challenge.data.has(key)) {
                    container = challenge.data.get(key);
                    break;
                }
            }
        }

        return  container;
    }

    /**
     * Any existing response with the same code is removed before appending, so adding b2 to [a, b]
     * gives [a, b2]. Creates the list on first use; stored responses must have non-null codes.
     */
    public void addResponse(Response response) {

        if (responses == null) {
            responses = new ArrayList<>();
        }

        Iterator<Response> it = responses.iterator();
        while (it.hasNext()){
            if(it.next().code.equals(response.code)){
                it.remove();
            }
        }
        responses.add(response);
    }

    public String getTrackingId() {
        return hasTrackingId() ? embedded.login.trackingId : null;
    }

    public Boolean hasTrackingId(){
        return embedded != null && embedded.login != null && embedded.login.trackingId != null;
    }

    @Model
    public static class Error {
        public String code;
        public String cause;
        public Map<String, String> hints;

        public Error(String code, String cause, Map<String, String> hints) {
            this.code = code;
            this.cause = cause;
            this.hints = hints;
        }
    }

    @Model
    public static class Embedded {
        /**
         * Transaction attached by buildChallengeResponse; the source of the tracking and
         * authentication ids.
         */
        public LoginTransactionResource login;
        public ChallengeResponseResource next;
    }

    @Model
    public static class Challenge {
        public String code;
        public String url;
        public JsonObject data;

        //For External Login
        @SerializedName("redirection_param_name")
        public String redirectionParamName;
        @SerializedName("cancel_param_name")
        public String cancelParamName;
        public String callbackUrl;
        @SerializedName("deeplink")
        public String deepLink;
    }

    @Model
    public static class Response {
        public String code;
        public Boolean remember;
        public Boolean rechallenge;
        public RequestContextResource context = new RequestContextResource();
        public JsonObject answer;

        public Response() {
            //Default constructor.
        }

        public Response(final String code, final JsonObject answer) {
            this.code = code;
            this.answer = answer;
        }

        public final boolean isAnswerEmpty(){
            return answer == null || answer.keySet().isEmpty();
        }
    }

    /**
     * True when embedded.login.navigation carries a non-empty authentication id; any missing link
     * in that chain gives false.
     */
    public boolean isTransactional() {
        return !TextUtils.isEmpty(getAutenticationId());
    }

    public String getAutenticationId() {
        LoginTransactionResource.Navigation navigation = null;
        if (embedded != null
            && embedded.login != null
            && embedded.login.navigation != null) {

            navigation = embedded.login.navigation;
        }

        return navigation != null ? navigation.authenticationId : null;
    }

}
