/*
 * Serializable reauthentication outcome holding the id, the token, device metadata, and the
 * operation id read from the JSON key aud. Only metadata has no default.
 */
package com.quanerex.android.security.native_reauth.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReauthResult(
    @SerializedName("reauth_id") var reauthId: String? = null,
    @SerializedName("reauth_token") var reauthToken: String? = null,
    @SerializedName("metadata")
    private val metadata: Metadata,
    @SerializedName("aud") val operationId: String? = null
) : Serializable
