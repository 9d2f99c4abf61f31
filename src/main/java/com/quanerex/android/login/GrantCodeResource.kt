/*
 * Resource holding a grant code and its optional authorization information, mapped from the JSON
 * fields "code" and "authorization".
 */
package com.quanerex.android.login

import com.google.gson.annotations.SerializedName
import com.quanerex.android.login.api.data.Resource

data class GrantCodeResource(@SerializedName("code") val code: String,
                             @SerializedName("authorization") val authorizationInformationResource: AuthorizationInformationResource?) : Resource() {
    /**
     * A no-argument constructor with an empty code and no authorization.
     */
    internal constructor() : this("", null)
}
