/*
 * Rebuilds a Session from separate string keys in a KeyValueStore, and persists the session's
 * access token envelopes as one JSON string. When reading, a missing or empty envelope value
 * leaves the envelopes null. Unparseable envelope JSON also leaves them null and is reported to
 * crash reporting, so the other session fields are still returned. Each key is read on its own, so
 * one absent key does not affect the others.
 */
package com.quanerex.android.authentication;

import com.quanerex.android.commons.crashtracking.CrashReporter;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quanerex.android.authentication.localstorage.repository.KeyValueStore;
import com.quanerex.android.commons.crashtracking.CrashTracker;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.commons.serialization.Serializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes user session.
 */
public final class StorageMechanism {

    public final KeyValueStore store;

    public StorageMechanism(final KeyValueStore store) {
        this.store = store;
    }

    public Session readSession() {
        final String userId = store.getString("user_id");
        final String nickname = store.getString("nickname");
        final String siteId = store.getString("site_id");
        final String deviceId = store.getString("device_id");
        final String accessToken = store.getString("access_token");
        final String firstName = store.getString("firstname");
        final String lastName = store.getString("lastname");
        final String email = store.getString("email");
        Set<String> scopes = store.getScopes();
        List<AccessTokenEnvelope> accessTokenEnvelopes = null;
        String accessTokenEnvelopesString = store.getString("access_token_envelopes");
        // A null or empty stored value skips parsing, leaving the envelopes null.
        if (!TextUtils.isEmpty(accessTokenEnvelopesString)) {
            try {
                // The anonymous TypeToken subclass keeps the generic List<AccessTokenEnvelope>
                // type available at run time, so the serializer can build AccessTokenEnvelope
                // elements.
                Type type = new TypeToken<List<AccessTokenEnvelope>>() {
                }.getType();
                accessTokenEnvelopes = (List<AccessTokenEnvelope>) Serializer.getInstance()
                        .fromJson(accessTokenEnvelopesString, type);
            } catch (Exception e) {
                CrashReporter.reportException(new TrackableException("StorageMechanism: JSON could not be parsed.", e));
            }
        }
        final String operatorId = store.getString("operator_id");
        final String rootUserId = store.getString("root_user_id");
        return new Session(userId, nickname, siteId, deviceId, accessToken, firstName, lastName, email, scopes,
                accessTokenEnvelopes, operatorId, rootUserId);
    }

    public void writeAccessTokenEnvelopes(final List<AccessTokenEnvelope> accessTokenEnvelopes) {
        try {
            String result = null;
            if (accessTokenEnvelopes != null) {
                String json = Serializer.getInstance().toJson(accessTokenEnvelopes);
                // Decoding the UTF-8 bytes gives back an equal string for valid text. This
                // constructor declares UnsupportedEncodingException, a subclass of IOException,
                // which the catch below covers.
                result = new String(json.getBytes(Charset.forName("UTF-8")), "UTF-8");
            }
            // putString takes the value before the key here. A null list writes a null value
            // rather than skipping the write.
            store.putString(result, "access_token_envelopes");
        } catch (IOException e) {
            CrashTracker.trackException(new TrackableException("Error on saving accessTokenEnvelopes", e));
        }
    }
}
