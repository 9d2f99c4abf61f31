/*
 * Body that carries only a RequestContext, serialized by Gson under the "context" key.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class RegistrationCompletionBody(@SerializedName("context") val context: RequestContext) : Parcelable
