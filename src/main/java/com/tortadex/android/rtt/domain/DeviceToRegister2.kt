/*
 * Describes a device to register: an external entity, plus an optional transport and optional
 * string metadata. Written into an Android Parcel.
 */
package com.tortadex.android.rtt.domain

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.android.components.model.component.ModelParcelCreator

data class DeviceToRegister2(
    val externalEntity: ExternalEntityToRegister2,
    val transport: TransportToRegister2?,
    val metadata: Map<String, String>?
) : Parcelable {

    /**
     * CREATOR is the static field Android looks up to rebuild the object. Reading must follow the
     * exact field order that writeToParcel uses.
     */
    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator(8)
    }

    override fun describeContents(): Int = 0

    /**
     * The entity is written inline, with no class header. Each nullable part gets a 0/1 presence
     * flag. Metadata {"a":"b"} is written as 1, 1, "a", "b".
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        externalEntity.writeToParcel(this, flags)
        if (transport == null) writeInt(0) else {
            writeInt(1)
            transport.writeToParcel(this, flags)
        }
        if (metadata == null) writeInt(0) else {
            writeInt(1)
            writeInt(metadata.size)
            metadata.entries.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }
    }

    override fun toString(): String =
        "DeviceToRegister(externalEntity=$externalEntity, transport=$transport, metadata=$metadata)"
}
