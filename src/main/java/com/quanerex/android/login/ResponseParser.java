/*
 * Turns a flat string map of challenge parameters into a response's context extras and answer.
 * Keys that start with an underscore carry URL-safe Base64 JSON: "_context" feeds the context
 * extras and "_answer" supplies the whole answer. Every other key becomes an answer field
 * directly.
 */
package com.quanerex.android.login;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.commons.serialization.SerializationManager;
import com.quanerex.android.login.api.data.ChallengeResponseResource;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

public abstract class ResponseParser extends ChallengeHelper {

    /**
     * Precondition: response.context must be non-null whenever "_context" is present, or the catch
     * block's own assignment throws. A context that fails to parse is reported and cleared to
     * null.
     */
    public static void applyResponseParams(ChallengeResponseResource.Response response, Map map) {
        if (map.get("_context") != null) {
            String decodeBase64 = decodeBase64((String) map.get("_context"));
            try {
                response.context.extras = SerializationManager.getInstance().fromJson(decodeBase64, JsonObject.class);
            } catch (Exception e) {
                CrashReporter.reportException(new TrackableException("Login: Could not parse JsonObject", e));
                response.context.extras = null;
            }
        }
        new LinkedTreeMap<>();
        JsonObject jsonObject;
        // Example: {"code": "123456"} with no "_answer" gives the answer {"code": "123456"}. If
        // "_answer" is present but cannot be parsed, the same plain-field answer is used after the
        // failure is reported.
        if (map.get("_answer") == null) {
            jsonObject = toJsonObject(map);
        } else {
            String decodeBase642 = decodeBase64((String) map.get("_answer"));
            try {
                jsonObject = SerializationManager.getInstance().fromJson(decodeBase642, JsonObject.class);
            } catch (Exception e2) {
                CrashReporter.reportException(new TrackableException("Login: Could not parse JsonObject", e2));
                jsonObject = toJsonObject(map);
            }
        }
        // A null or empty object keeps the response's existing answer instead of overwriting it.
        if (!(jsonObject == null || jsonObject.keySet().isEmpty())) {
            response.answer = jsonObject;
        }
    }

    /**
     * Every key and value must be a String, or the casts throw ClassCastException; keys that start
     * with an underscore are left out.
     */
    public static JsonObject toJsonObject(Map map) {
        JsonObject jsonObject = new JsonObject();
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            // Keys starting with "_" carry encoded metadata, not answer fields
            if (!str.startsWith("_")) {
                jsonObject.addProperty(str, (String) map.get(str));
            }
        }
        return jsonObject;
    }

    /**
     * Decodes with the URL-safe alphabet and reads the bytes as UTF-8, returning an empty string
     * if the charset is reported unsupported. Malformed Base64 makes Base64.decode throw
     * IllegalArgumentException, which this method does not catch.
     */
    public static String decodeBase64(String str) {
        String str2;
        try {
            str2 = new String(Base64.decode(str, Base64.URL_SAFE), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            CrashReporter.reportException(new TrackableException("Login: Could not decode Base64.URL_SAFE", e));
            str2 = "";
        }
        return str2;
    }
}
