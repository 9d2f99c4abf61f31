/*
 * Pairs an entity type with its id and writes both to a Parcel as two strings, type first, so a
 * reader must take them in that order.
 */
package com.tortadex.driver.util.customevents.rtt.model

import android.os.Parcel
import android.os.Parcelable

import com.tortadex.driver.model.step.ParcelCreatorDispatcher
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ExternalEntityToRegister(
    val entityType: String,
    val entityId: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(entityType)
        parcel.writeString(entityId)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreatorDispatcher<ExternalEntityToRegister>(23)
    }
}
