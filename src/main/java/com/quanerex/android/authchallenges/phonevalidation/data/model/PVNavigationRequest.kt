/*
 * Groups client identifiers sent with a new validation request under snake_case JSON keys. It is
 * parceled inside PVCreateNewRequestBody, between the flow name and the request context, as four
 * strings.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PVNavigationRequest(

    @SerializedName("app_hash")
    private val appHash: String,

    @SerializedName("client_type")
    private val clientType: String,

    @SerializedName("application_package")
    private val applicationPackage: String,

    @SerializedName("site_id")
    private val siteId: String
) : Parcelable {

    /**
     * Any null string read back becomes empty, so a round trip of non-null fields gives back the
     * same values.
     */
    private constructor(parcel: Parcel) : this(
        appHash = parcel.readString() ?: "",
        clientType = parcel.readString() ?: "",
        applicationPackage = parcel.readString() ?: "",
        siteId = parcel.readString() ?: ""
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Four strings in a fixed order; a new field must be added at the same position here and in
     * the private constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appHash)
        parcel.writeString(clientType)
        parcel.writeString(applicationPackage)
        parcel.writeString(siteId)
    }

    companion object CREATOR : Parcelable.Creator<PVNavigationRequest> {

        override fun createFromParcel(parcel: Parcel) =
            PVNavigationRequest(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PVNavigationRequest?>(size)
    }
}
