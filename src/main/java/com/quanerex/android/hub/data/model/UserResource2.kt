/*
 * Carries a user's id, email, nickname, site id and first and last names as parsed from JSON, and
 * writes them to a Parcel.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserResource2(
    @SerializedName("id") val id: Long,
    @SerializedName("email") val email: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("site_id") val siteId: String,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String) : Parcelable {

    override fun toString(): String = "UserResource(id=$id, email=$email, nickname=$nickname, siteId=$siteId, firstName=$firstName, lastName=$lastName)"

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The values go out in a fixed order, one long and then five strings; reading them back in
        // any other order would pair values with the wrong fields.
        out.writeLong(id)
        out.writeString(email)
        out.writeString(nickname)
        out.writeString(siteId)
        out.writeString(firstName)
        out.writeString(lastName)
    }

    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator<UserResource2>(20)
    }
}
