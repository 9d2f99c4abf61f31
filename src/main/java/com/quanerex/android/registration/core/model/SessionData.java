/*
 * Holds the user's profile fields and authentication data, all final and set in the constructor.
 * getAccesTokenForCurrentClientID converts the authentication manager's client id with
 * Platform.appIdOf, then walks the access tokens in list order. It returns the first token that
 * passes assertAccessToken and whose application client id equals that converted id.
 */
package com.quanerex.android.registration.core.model;

import com.quanerex.android.authentication.AuthenticationManager;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

/**
 * The user a registration flow created or updated, with the authentication data the app keeps as
 * its session once the registration ends.
 */
@Model
public class SessionData implements Serializable {

    private static final long serialVersionUID = -7165436210893442816L;

    private final String userId;
    private final String nickname;
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String lastNavigatedVersionId;
    private final AuthenticationData authenticationData;

    public SessionData(final String userId, final String nickname, final String firstName, final String lastName,
                       final String email, final String lastNavigatedVersionId,
                       final AuthenticationData authenticationData) {
        this.userId = userId;
        this.nickname = nickname;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.lastNavigatedVersionId = lastNavigatedVersionId;
        this.authenticationData = authenticationData;
    }

    /** Whether the token is usable: it has a value and names the application it belongs to. */
    public static boolean assertAccessToken(final AccessToken token) {
        // The null checks come before isEmpty, so a null token or a null string returns false
        // instead of throwing. An empty string fails, and so does a token without an application.
        return token != null && token.getToken() != null && !token.getToken().isEmpty() && token.getApplication() != null;
    }

    /** The access token issued to this app's client id, or null when there is none. */
    public String getAccesTokenForCurrentClientID() {
        // If either level is null there is nothing to search, so null is returned before the
        // authentication manager is consulted.
        if (authenticationData == null || authenticationData.getAccessTokens() == null) {
            return null;
        }
        // The converted client id is computed once, before the loop, rather than once per token.
        final String clientId = com.quanerex.android.login.Platform.appIdOf(AuthenticationManager.Companion.getInstance().authClient.clientId);
        for (final AccessToken token : authenticationData.getAccessTokens()) {
            // String.valueOf turns the token's client id into text before comparing. If several
            // tokens match, the earliest one in the list is returned.
            if (assertAccessToken(token) && String.valueOf(token.getApplication().getClientId()).equals(clientId)) {
                return token.getToken();
            }
        }
        return null;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getLastNavigatedVersionId() {
        return lastNavigatedVersionId;
    }

    public AuthenticationData getAuthenticationData() {
        return authenticationData;
    }

    @Override
    public String toString() {
        // First name, last name and email are left out of this string.
        return "SessionData{userId='" + userId + "', nickname='" + nickname + "', lastNavigatedVersionId='"
                + lastNavigatedVersionId + "', authenticationData=" + authenticationData + '}';
    }
}
