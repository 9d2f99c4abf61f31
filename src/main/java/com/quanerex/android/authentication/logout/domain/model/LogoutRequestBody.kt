/*
 * Builds the logout request payload from an access token and a LogoutRequestData, which Gson
 * serializes under the keys access_token and data.
 */
package com.quanerex.android.authentication.logout.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class LogoutRequestBody(
@SerializedName("access_token") private val accessToken: String,
@SerializedName("data") private val data: LogoutRequestData
) : Parcelable
