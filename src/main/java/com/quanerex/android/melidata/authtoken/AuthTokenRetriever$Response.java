package com.quanerex.android.melidata.authtoken;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Gson-mapped reply of the token request; the reply's "key" field becomes authToken.
 */
@Model
public class AuthTokenRetriever$Response {
    /**
     * Stays null when the reply has no "key" field.
     */
    @SerializedName("key")
    public String authToken;
}
