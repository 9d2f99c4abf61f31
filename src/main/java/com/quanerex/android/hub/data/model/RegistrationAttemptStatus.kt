/*
 * Parcelable enum whose Gson JSON values are the lowercase strings in_progress and completed.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
enum class RegistrationAttemptStatus : Parcelable {
    @SerializedName("in_progress") IN_PROGRESS,
    @SerializedName("completed") COMPLETED
}
