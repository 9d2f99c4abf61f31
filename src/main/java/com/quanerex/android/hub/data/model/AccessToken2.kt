/*
 * Pairs a token string with the ApplicationResource it belongs to. Gson maps it from JSON, and it
 * is passed between Android components as a Parcelable.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.authchallenges.phonevalidation.data.model.ParcelableFactory

data class AccessToken2(@com.google.gson.annotations.SerializedName("token") val token: String,
                        @com.google.gson.annotations.SerializedName("application") val application: ApplicationResource) : Parcelable {

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = ParcelableFactory<AccessToken2>(24) as Parcelable.Creator<AccessToken2>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(token)
        // The application's fields are written inline right after the token. The reader must
        // therefore take the token first, then clientId, package and signature in that order.
        application.writeToParcel(out, flags)
    }

    override fun toString(): String {
        return "AccessTokenResource(token=$token, application=$application)"
    }
}
