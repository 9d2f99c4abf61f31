/*
 * Gson fills it from the id and status JSON fields; the repository also builds one directly as its
 * fallback.
 */
package com.quanerex.android.authentication.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class FeatureFlagFeatureEnabledResponse(
    @SerializedName("id") private val id: String,
    @SerializedName("status") val status: Boolean,
) : Parcelable
