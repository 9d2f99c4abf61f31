/*
 * Serializable model of an authentication reply. It holds the user, the credential check result,
 * the device profile id, a transaction, an access token, scopes and a list of token envelopes.
 */
package com.quanerex.android.authentication;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

@Model
class AuthenticationResponse implements Serializable {

    private static final long serialVersionUID = 6383933170187962418L;

    private AuthenticatedUser authenticatedUser;
    private String credentialsValidationResult;
    private String deviceProfileId;
    private AuthenticationTransaction authenticationTransaction;
    private String accessToken;
    private Set<String> scopes;

    private List<AccessTokenEnvelope> accessTokenEnvelopes;

    public AuthenticationResponse() {
        // default
    }

    /**
     * Returns the stored list itself, not a copy, and returns null if it was never filled.
     */
    public List<AccessTokenEnvelope> getAccessTokenEnvelopes() {
        return accessTokenEnvelopes;
    }

    /**
     * Returns null when the reply carried no device profile id.
     */
    public String getDeviceProfileId() {
        return deviceProfileId;
    }
}
