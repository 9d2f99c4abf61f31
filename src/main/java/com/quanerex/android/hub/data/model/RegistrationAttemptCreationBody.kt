/*
 * Gson-mapped body pairing navigation and request context under the keys "navigation" and
 * "context", Parcelable so it can travel in a Bundle or Intent.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class RegistrationAttemptCreationBody(
    @SerializedName("navigation") val navigation: Navigation,

    @SerializedName("context") val context: RequestContext
) : Parcelable
