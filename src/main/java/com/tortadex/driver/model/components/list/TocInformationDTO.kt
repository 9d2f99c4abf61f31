/*
 * Holds nullable text and imageId strings, keyed by NAME, and serializes them after the base
 * class's fields. The constructor reads text and then imageId, the same order in which
 * writeToParcel writes them, so the two methods must change together.
 */
package com.tortadex.driver.model.components.list

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class TocInformationDTO : ComponentDataDTO{
    companion object {
        const val NAME = "toc_information"
        @JvmField val CREATOR: Parcelable.Creator<TocInformationDTO> = object : Parcelable.Creator<TocInformationDTO> {
            override fun createFromParcel(source: Parcel): TocInformationDTO = TocInformationDTO(source)
            override fun newArray(size: Int): Array<TocInformationDTO?> = arrayOfNulls(size)
        }
    }

    private val text: String?
    private val imageId: String?

    override fun toString(): String {
        // Reports both private fields followed by the base class's text.
        return "TocInformationDTO{" +
                "text='" + text + '\''.toString() +
                ", imageId='" + imageId + '\''.toString() +
                "} " + super.toString()
    }

    constructor(parcel: Parcel) : super(parcel) {
        text = parcel.readString()
        imageId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Base fields go first so that super(parcel) reads them before text and imageId.
        super.writeToParcel(parcel, flags)
        parcel.writeString(text)
        parcel.writeString(imageId)
    }
}
