/*
 * Describes a client application by numeric id, package name and signature. Gson reads it from
 * JSON, and it is sent between Android components as a Parcelable.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.authchallenges.phonevalidation.data.model.ParcelableFactory

/**
 * The properties are vars. Changing one after the object is stored in a hash-based set or map
 * changes its hashCode, so it can no longer be found there.
 */
data class ApplicationResource(@field:com.google.gson.annotations.SerializedName("client_id") var clientId: Long,
                               @field:com.google.gson.annotations.SerializedName("package") var applicationPackage: String,
                               @field:com.google.gson.annotations.SerializedName("signature") var applicationSignature: String) : Parcelable {

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = ParcelableFactory<ApplicationResource>(25) as Parcelable.Creator<ApplicationResource>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order is one long, then two strings, and CREATOR's reader has to consume them
        // in exactly this order.
        out.writeLong(clientId)
        out.writeString(applicationPackage)
        out.writeString(applicationSignature)
    }

    override fun hashCode(): Int {
        // Fields are combined by multiplying by 31. For example, clientId 1 gives 1, then 31 plus
        // the package hash, then 31 times that plus the signature hash.
        var result = clientId.hashCode()
        result = 31 * result + applicationPackage.hashCode()
        result = 31 * result + applicationSignature.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApplicationResource(clientId=$clientId, applicationPackage=$applicationPackage, applicationSignature=$applicationSignature)"
    }

}
