/*
 * Bundles an entity, an optional transport and optional string metadata for a device registration
 * and writes them to a Parcel. Each optional part is preceded by a 0/1 presence flag.
 */
package com.tortadex.driver.util.customevents.rtt.model

import android.os.Parcel
import android.os.Parcelable

import com.tortadex.driver.model.step.ParcelCreatorDispatcher
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class DeviceToRegister(
    val externalEntity: ExternalEntityToRegister,
    val transport: TransportToRegister? = null,
    val metadata: Map<String, String>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written inline, with no flag or class name, because it is never null, so a reader must
        // already know its type.
        externalEntity.writeToParcel(parcel, flags)
        if (transport == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            transport.writeToParcel(parcel, flags)
        }
        if (metadata == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes first so a reader knows how many pairs follow. For example,
            // {"os"="android"} writes 1, 1, "os", "android".
            parcel.writeInt(metadata.size)
            metadata.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreatorDispatcher<DeviceToRegister>(22)
    }
}
