/*
 * Parcelable pair of an optional label and url. It implements Parcelable directly with no base
 * class, so only these two strings are written and read, label first.
 */
package com.tortadex.driver.model.components.header.list

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class LinkDataDTO : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LinkDataDTO> = object : Parcelable.Creator<LinkDataDTO> {
            override fun createFromParcel(source: Parcel): LinkDataDTO = LinkDataDTO(source)
            override fun newArray(size: Int): Array<LinkDataDTO?> = arrayOfNulls(size)
        }
    }

    private val label: String?
    private val url: String?

    constructor(parcel: Parcel) {
        label = parcel.readString()
        url = parcel.readString()
    }

    override fun toString(): String {
        return "LinkDataDTO{" +
                "label='" + label + '\''.toString() +
                ", url='" + url + '\''.toString() +
                '}'.toString()
    }

    /**
     * Zero means the object holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the constructor, which reads label and then url.
        parcel.writeString(label)
        parcel.writeString(url)
    }
}
