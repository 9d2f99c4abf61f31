/*
 * Holds the title, subtitle and optional action of a signature header and serializes them to and
 * from a Parcel. init and writeToParcel walk the same three fields in the same order after the
 * base class's part, which keeps reading and writing in step.
 */
package com.tortadex.driver.model.components.deliveredheader

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ActionComponentDataDTO
import com.tortadex.driver.model.components.action.ParcelableCreatorFactory
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class SignatureHeaderComponentDataDTO constructor(
    `in`: Parcel
) : ComponentDataDTO(`in`) {

    val title: String?
    val subtitle: String?
    val action: ActionComponentDataDTO?

    init {
        title = `in`.readString()
        subtitle = `in`.readString()
        action = `in`.readParcelable(ActionComponentDataDTO::class.java.classLoader)
    }

    override fun toString(): String {
        // The base class's toString is appended right after the closing parenthesis, so inherited
        // fields show up at the end.
        return "SignatureHeaderComponentDataDTO(title=$title, subtitle=$subtitle, action=$action)${super.toString()}"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeParcelable(action, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SignatureHeaderComponentDataDTO> = ParcelableCreatorFactory(
            18
        )
    }
}
