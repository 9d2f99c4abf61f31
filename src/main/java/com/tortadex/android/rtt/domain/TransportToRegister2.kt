package com.tortadex.android.rtt.domain

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.android.components.model.component.ModelParcelCreator

data class TransportToRegister2(
    val externalId: String,
    val externalType: String
) : Parcelable {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<TransportToRegister2> = ModelParcelCreator(10) as Parcelable.Creator<TransportToRegister2>
    }

    override fun describeContents(): Int = 0

    /**
     * Writes externalId then externalType with no presence flag. DeviceToRegister2 writes that
     * flag before calling this.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(externalId)
        writeString(externalType)
    }

    override fun toString(): String =
        "TransportToRegister(externalId=$externalId, externalType=$externalType)"
}
