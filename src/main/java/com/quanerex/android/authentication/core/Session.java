/*
 * Serializable snapshot of a user session: access token, user, site and device profile ids,
 * nickname, names, email, a set of scopes and a list of access token envelopes. Every field is
 * public and non-final, so code can overwrite it directly as well as read it through the getters;
 * there are no setters.
 */
package com.quanerex.android.authentication.core;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class Session implements Serializable {

    /**
     * Direct writes to these public fields are what later getter calls return, because each getter
     * simply reads its field.
     */
    public String accessToken;
    public String userId;
    public String siteId;
    public String nickname;
    public String deviceProfileId;
    public String firstName;
    public String lastName;
    public String email;
    public Set<String> scopes;
    public List<AccessTokenEnvelope> accessTokenEnvelopes;

    public Session(final String accessToken, final String userId, final String siteId, final String nickname,
        final String deviceProfileId, final String firstName, final String lastName, final String email,
        final Set<String> scopes, final List<AccessTokenEnvelope> accessTokenEnvelopes) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.siteId = siteId;
        this.nickname = nickname;
        this.deviceProfileId = deviceProfileId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        // Stores the caller's set and list references as given, so the caller and this session
        // share the same collection objects.
        this.scopes = scopes;
        this.accessTokenEnvelopes = accessTokenEnvelopes;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Returns the stored list itself, so adding or removing envelopes through the result changes
     * this session's contents.
     */
    public List<AccessTokenEnvelope> getAccessTokenEnvelopes() {
        return accessTokenEnvelopes;
    }

    public String getDeviceProfileId() {
        return deviceProfileId;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNickname() {
        return nickname;
    }

    public Set<String> getScopes() {
        return scopes;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getUserId() {
        return userId;
    }
}
