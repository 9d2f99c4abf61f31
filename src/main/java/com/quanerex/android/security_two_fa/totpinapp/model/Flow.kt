/*
 * Describes a flow by name, with optional platform, operation and location and a flag for location
 * visibility, and lets it travel in an Android Parcel. Two helpers sort the operation id into
 * account or transfer groups.
 */
package com.quanerex.android.security_two_fa.totpinapp.model

import android.os.Parcel
import android.os.Parcelable

data class Flow(
    val name: String,
    val platformId: String?,
    val operationId: String?,
    val location: String?,
    val isLocationVisibilityEnabled: Boolean
    ) : Parcelable {

    /**
     * True only when operationId is one of three account ids. A null id gives false, and
     * "cancel-account" gives true.
     */
    fun isAccountOperation() =
        operationId?.let {
            it in listOf(
                "account_upgrade",
                "data_correction",
                "cancel-account"
            )
        } ?: false

    /**
     * Works like the account check but against the transfer ids. Matching is exact and
     * case-sensitive, so "Pix-keys" gives false.
     */
    fun isTransferOperation() =
        operationId?.let {
            it in listOf(
                "ted-transfer",
                "cvu-transfer",
                "pix-keys",
                "mp-cow",
                "ifpe-cho-on",
                "am-cho-on",
                "new-withdraw",
                "mpfront-withdraw-frontend",
                "credits-express-money",
                "credits-merchant-express-money",
                "credits-merchant-money-advance"
            )
        } ?: false

    /**
     * The write order must match the read order in CREATOR. The boolean is written as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(platformId)
        out.writeString(operationId)
        out.writeString(location)
        out.writeInt(if (isLocationVisibilityEnabled) 1 else 0)
    }

    companion object {

        // Reads the fields in the order written by writeToParcel
        @JvmField
        val CREATOR: Parcelable.Creator<Flow> = object : Parcelable.Creator<Flow> {
            override fun createFromParcel(parcel: Parcel) = Flow(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<Flow>(size)
        }
    }

    override fun describeContents() = 0
}
