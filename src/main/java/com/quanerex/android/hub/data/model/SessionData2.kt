/*
 * Holds a session's access tokens, scopes and device profile as mapped from JSON by Gson, and
 * flattens them into a Parcel so the session can be passed between Android components.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SessionData2(
    @SerializedName("access_tokens") val accessTokens: List<AccessToken2>,
    @SerializedName("scopes") val scopes: List<String>,
    @SerializedName("device_profile") val deviceProfile: DeviceProfile) : Parcelable {

    override fun toString(): String = "SessionDataResource(accessTokens=$accessTokens, scopes=$scopes, deviceProfile=$deviceProfile)"

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The token count goes first so a reader knows how many token entries precede the scope
        // list; for example, two tokens write 2, then each token's own fields.
        out.writeInt(accessTokens.size)
        for (accessToken in accessTokens) {
            accessToken.writeToParcel(out, flags)
        }
        out.writeStringList(scopes)
        deviceProfile.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator<SessionData2>(18)
    }
}
