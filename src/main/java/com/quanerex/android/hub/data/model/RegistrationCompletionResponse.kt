/*
 * Parsed completion response in which user and session may be null while links is declared
 * non-null, mapped from the keys user, session and links.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class RegistrationCompletionResponse(
    @SerializedName("user") val user: UserResource2?,
    @SerializedName("session") val session: SessionResource?,
    @SerializedName("links") val links: NavigationLinks
) : Parcelable
