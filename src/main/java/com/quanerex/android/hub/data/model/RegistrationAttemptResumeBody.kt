/*
 * Same shape as the creation body plus a "user_id" entry; userId is nullable, while navigation and
 * context are declared non-null.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class RegistrationAttemptResumeBody(
    @SerializedName("user_id") val userId: String?,
    @SerializedName("navigation") val navigation: Navigation,
    @SerializedName("context") val context: RequestContext
) : Parcelable
