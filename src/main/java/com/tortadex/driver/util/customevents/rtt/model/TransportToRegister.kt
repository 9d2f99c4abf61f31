/*
 * Holds a transport's external id and type and writes them to a Parcel as two strings, id first,
 * unlike ExternalEntityToRegister, which writes its type first.
 */
package com.tortadex.driver.util.customevents.rtt.model

import android.os.Parcel
import android.os.Parcelable

import com.tortadex.driver.model.step.ParcelCreatorDispatcher
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TransportToRegister(
    val externalId: String,
    val externalType: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(externalId)
        parcel.writeString(externalType)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreatorDispatcher<TransportToRegister>(25)
    }
}
