/*
 * Gson-mapped model made of six strings, a RegistrationEntity and a ContextualData, parcelled in
 * declaration order and read back by ModelParcelCreator case 2.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Navigation (
    @SerializedName("application_package") val applicationPackage: String,
    @SerializedName("entity") val entity: RegistrationEntity,
    @SerializedName("contextual") val contextual: String,
    @SerializedName("site_id") val siteId: String,
    @SerializedName("client_type") val clientType: String,
    @SerializedName("os") val os: String,
    @SerializedName("contextual_data") val contextualData: ContextualData
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Navigation> = ModelParcelCreator(2)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(applicationPackage)
        // Nested values write themselves inline with the same flags. Their layout must match what
        // case 2 reads: a name string for the entity, then ContextualData.CREATOR.
        entity.writeToParcel(dest, flags)
        writeString(contextual)
        writeString(siteId)
        writeString(clientType)
        writeString(os)
        contextualData.writeToParcel(dest, flags)
    }
}
