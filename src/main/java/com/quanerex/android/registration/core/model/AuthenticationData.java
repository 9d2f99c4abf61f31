/*
 * Serializable container for authentication results: the granted scopes, the list of AccessToken
 * entries and the device profile.
 */
package com.quanerex.android.registration.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

@Model
public class AuthenticationData implements Serializable {

    private static final long serialVersionUID = 7295189191407688211L;
    /**
     * Because this is a Set, a repeated scope string is kept only once.
     */
    private Set<String> scopes;
    private List<AccessToken> accessTokens;
    private AuthDeviceProfile deviceProfile;

    @Override
    public String toString() {
        return "AuthenticationData{" +
                "scopes=" + scopes +
                ", accessTokens=" + accessTokens +
                ", deviceProfile=" + deviceProfile +
                '}';
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this object; it is null
     * when never filled.
     */
    public List<AccessToken> getAccessTokens() {
        return accessTokens;
    }

    public AuthDeviceProfile getDeviceProfile() {
        return deviceProfile;
    }

    public Set<String> getScopes() {
        return scopes;
    }
}
