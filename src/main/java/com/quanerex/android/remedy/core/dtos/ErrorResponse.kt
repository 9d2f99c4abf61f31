package com.quanerex.android.remedy.core.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Why a remedy request failed: its [type] ("network", "service", "timeout", "parsing"), the HTTP
 * status the error screen is chosen by, and the message the server gave for the user.
 */
@Parcelize
data class ErrorResponse(
    @SerializedName("type") val type: String? = null,
    @SerializedName("status") val screenStatus: Int? = null,
    @SerializedName("business_message") val businessMessage: String? = null
) : Parcelable {

    /** Builds the error of a challenge that could not be loaded: no type, status or message. */
    class Builder {
        fun build() = ErrorResponse()
    }
}
