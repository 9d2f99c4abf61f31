/*
 * Names an external entity by type and id, and writes both strings into a Parcel.
 */
package com.tortadex.android.rtt.domain

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.android.components.model.component.ModelParcelCreator

data class ExternalEntityToRegister2(
    val entityType: String,
    val entityId: String
) : Parcelable {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalEntityToRegister2> = ModelParcelCreator(9) as Parcelable.Creator<ExternalEntityToRegister2>
    }

    override fun describeContents(): Int = 0

    /**
     * Type is written before id, so the reader must take the two strings in that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(entityType)
        writeString(entityId)
    }

    override fun toString(): String =
        "ExternalEntityToRegister(entityType=$entityType, entityId=$entityId)"
}
