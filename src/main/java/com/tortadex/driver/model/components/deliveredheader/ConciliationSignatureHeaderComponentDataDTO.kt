/*
 * Holds the texts and optional action of a conciliation signature header and moves them through a
 * Parcel. The init block reads four nullable strings and then a parcelable in a fixed order.
 * writeToParcel writes the same fields in the same order after the base class's part, so any
 * change to one side must be made on the other.
 */
package com.tortadex.driver.model.components.deliveredheader

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ActionComponentDataDTO
import com.tortadex.driver.model.components.action.ParcelableCreatorFactory
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ConciliationSignatureHeaderComponentDataDTO constructor(
    `in`: Parcel
) : ComponentDataDTO(`in`) {

    val title : String?
    val subtitle : String?
    private val seller : String?
    private val remaining : String?
    val action : ActionComponentDataDTO?

    init {
        // readString gives back null when null was written, so every text field may be null after
        // a round trip.
        title = `in`.readString()
        subtitle = `in`.readString()
        seller = `in`.readString()
        remaining = `in`.readString()
        action = `in`.readParcelable(ActionComponentDataDTO::class.java.classLoader)
    }

    override fun toString(): String {
        return "ConciliationSignatureHeaderComponentDataDTO(title=$title, subtitle=$subtitle, seller=$seller, remaining=$remaining, action=$action)${super.toString()}"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(seller)
        dest.writeString(remaining)
        dest.writeParcelable(action, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConciliationSignatureHeaderComponentDataDTO> = ParcelableCreatorFactory(
            16
        )
    }
}
