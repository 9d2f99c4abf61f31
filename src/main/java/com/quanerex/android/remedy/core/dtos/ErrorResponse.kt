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

    class Builder {
        private var type: String? = null
        private var screenStatus: Int? = null
        private var businessMessage: String? = null

        fun type(type: String?) = apply { this.type = type }

        fun screenStatus(screenStatus: Int?) = apply { this.screenStatus = screenStatus }

        fun businessMessage(businessMessage: String?) = apply { this.businessMessage = businessMessage }

        fun build() = ErrorResponse(type, screenStatus, businessMessage)
    }
}
