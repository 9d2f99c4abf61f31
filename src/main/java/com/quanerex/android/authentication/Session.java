/*
 * Holds a signed-in session's identity, token and scope data, and answers role checks from them.
 * isValid requires a non-empty access token, nickname and user id. isAdmin and isOperator build on
 * isValid and split valid sessions with scopes by whether those scopes include read, write and
 * offline_access. When rootUserId is set, getUserId and getOperatorId swap the stored ids, so the
 * root user reads as the user and the stored user id reads as the operator.
 */
package com.quanerex.android.authentication;

import android.text.TextUtils;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

@Model
public class Session implements Serializable {

    private static final long serialVersionUID = -3341529170120166065L;

    public String userId;
    public String nickname;
    public String siteId;
    public String deviceProfileId;
    public String accessToken;
    public String firstName;
    public String lastName;
    public String email;
    public Set<String> scopes;
    public List<AccessTokenEnvelope> accessTokenEnvelopes;
    public String operatorId;
    public String rootUserId;

    /**
     * Stores every argument as given, with no validation; the scope set and envelope list are
     * assigned without copying.
     */
    public Session(
            final String userId,
            final String nickname,
            final String siteId,
            final String deviceProfileId,
            final String accessToken,
            final String firstName,
            final String lastName,
            final String email,
            final Set<String> scopes,
            final List<AccessTokenEnvelope> accessTokenEnvelopes,
            final String operatorId,
            final String rootUserId) {
        this.userId = userId;
        this.nickname = nickname;
        this.siteId = siteId;
        this.deviceProfileId = deviceProfileId;
        this.accessToken = accessToken;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.scopes = scopes;
        this.accessTokenEnvelopes = accessTokenEnvelopes;
        this.operatorId = operatorId;
        this.rootUserId = rootUserId;
    }

    /**
     * With userId "u2" and rootUserId "r1", this returns "u2". With rootUserId null or "", it
     * returns operatorId.
     */
    public String getOperatorId() {
        if (!TextUtils.isEmpty(rootUserId)) {
            return userId;
        }
        return operatorId;
    }

    /**
     * With userId "u2" and rootUserId "r1", this returns "r1". Otherwise it returns userId.
     */
    public String getUserId() {
        if (!TextUtils.isEmpty(rootUserId)) {
            return rootUserId;
        }
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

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

    public String getRootUserId() {
        return rootUserId;
    }

    public Set<String> getScopes() {
        return scopes;
    }

    public String getSiteId() {
        return siteId;
    }

    /**
     * Requires all three scopes. Extra scopes are allowed, so {"read", "write", "offline_access",
     * "x"} is admin, while {"read", "write"} is not.
     */
    public boolean isAdmin() {
        return isValid() && scopes != null && scopes
            .containsAll(Arrays.asList("read", "write", "offline_access"));
    }

    /**
     * A valid session with non-null scopes is exactly one of admin or operator. A valid session
     * with null scopes is neither, and so is an invalid session.
     */
    public boolean isOperator() {
        return isValid() && scopes != null && !isAdmin();
    }

    /**
     * Checks the raw userId field, not getUserId, so a session with an empty userId is invalid
     * even when rootUserId is set.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(accessToken)
            && !TextUtils.isEmpty(nickname)
            && !TextUtils.isEmpty(userId);
    }

    /**
     * Accepts null or "", which makes isValid, and with it isAdmin and isOperator, return false.
     */
    public void setAccessToken(final String accessToken) {
        this.accessToken = accessToken;
    }
}
