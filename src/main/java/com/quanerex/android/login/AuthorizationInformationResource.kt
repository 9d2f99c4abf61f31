/*
 * Resource pairing an authorization type with its token, read from the JSON fields "type" and
 * "token".
 */
package com.quanerex.android.login

import com.google.gson.annotations.SerializedName
import com.quanerex.android.login.api.data.Resource

data class AuthorizationInformationResource(@SerializedName("type") val type: String,
                                            @SerializedName("token") val token: String) : Resource() {
    /**
     * A no-argument constructor that gives both fields empty strings.
     */
    internal constructor() : this("", "")
}
