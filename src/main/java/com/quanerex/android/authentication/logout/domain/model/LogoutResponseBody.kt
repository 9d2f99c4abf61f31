/*
 * Reads a response body as a single status string mapped from the JSON key status.
 */
package com.quanerex.android.authentication.logout.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class LogoutResponseBody(@SerializedName("status") private val status: String) : Parcelable
