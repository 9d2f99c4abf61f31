/*
 * Parsed creation response with the registration id, its status, the list of steps, navigation
 * links and cookies. Every field is declared non-null, and status maps from the in_progress or
 * completed JSON strings.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class RegistrationCreationResponse(
    @SerializedName("registration_id") val registrationId: String,
    @SerializedName("status") val status: RegistrationAttemptStatus,
    @SerializedName("steps") val steps: List<RegistrationStep>,
    @SerializedName("links") val links: NavigationLinks,
    @SerializedName("cookies") val cookies: List<Cookie>
) : Parcelable
