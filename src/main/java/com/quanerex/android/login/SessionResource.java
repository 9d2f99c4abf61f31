/*
 * Gson-mapped session data: a device profile id, access tokens and scopes, each bound to its
 * snake_case JSON key.
 */
package com.quanerex.android.login;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.login.api.data.Resource;

import java.util.Set;

@Model
public class SessionResource extends Resource {

    @SerializedName("device_profile")
    public DeviceProfile deviceProfile;

    /**
     * Tokens and scopes are held as sets, so duplicate entries, judged by element equality,
     * collapse when parsed.
     */
    @SerializedName("access_tokens")
    public Set<AccessTokenResource> accessTokens;

    @SerializedName("scopes")
    public Set<String> scopes;

    @Model
    public static class DeviceProfile {

        @SerializedName("id")
        public String id;
    }
}
