package com.tortadex.android.rtt.domain

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.android.components.model.component.ModelParcelCreator

data class ExternalEntityToRegister2(
    val entityType: String,
    val entityId: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator(9)
    }

    override fun describeContents(): Int = 0

    /**
     * Writes entityType then entityId with no header, so DeviceToRegister2 can embed it inline.
     * Any reader must keep this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(entityType)
        writeString(entityId)
    }

    override fun toString(): String =
        "ExternalEntityToRegister(entityType=$entityType, entityId=$entityId)"
}
