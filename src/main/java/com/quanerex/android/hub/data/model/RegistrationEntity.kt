/*
 * Parcelable enum of three constants that Gson reads and writes as pf, pj and no_apply.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
enum class RegistrationEntity : Parcelable {
    @SerializedName("pf") PF,
    @SerializedName("pj") PJ,
    @SerializedName("no_apply") NO_APPLY
}
