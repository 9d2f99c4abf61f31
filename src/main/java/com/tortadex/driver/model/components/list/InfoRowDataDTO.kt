/*
 * Carries an info row's title and statusText and serializes them after the base class's fields,
 * with title first. Both properties have private setters and are assigned only in the Parcel
 * constructor.
 */
package com.tortadex.driver.model.components.list

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
open class InfoRowDataDTO : ComponentDataDTO {
    var title: String?
        private set
    var statusText: String?
        private set

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InfoRowDataDTO> = object : Parcelable.Creator<InfoRowDataDTO> {
            override fun createFromParcel(source: Parcel): InfoRowDataDTO = InfoRowDataDTO(source)
            override fun newArray(size: Int): Array<InfoRowDataDTO?> = arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "InfoRowDataDTO(title=$title, subtitle=$statusText) ${super.toString()}"
    }

    constructor(parcel: Parcel) : super(parcel) {
        title = parcel.readString()
        // Must follow title to mirror writeToParcel.
        statusText = parcel.readString()
    }

    /**
     * Final so that subclasses of this open class cannot alter the field sequence the constructor
     * reads.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(title)
        parcel.writeString(statusText)
    }
}
