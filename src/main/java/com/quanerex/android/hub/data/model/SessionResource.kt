/*
 * Pairs an app access token with its session data, as parsed by Gson, and writes both to a Parcel.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SessionResource(
    @SerializedName("app_access_token") val appAccessToken: String,
    @SerializedName("session") val data: SessionData2) : Parcelable {

    override fun toString(): String = "SessionResource(appAccessToken=$appAccessToken, data=$data)"

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(appAccessToken)
        // The nested session is written inline after the token string, so reading must rebuild it
        // from that same position.
        data.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator<SessionResource>(19)
    }
}
