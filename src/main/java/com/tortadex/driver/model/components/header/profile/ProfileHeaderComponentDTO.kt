/*
 * Parcelable component that wraps a ProfileHeaderComponentDataDTO payload under the NAME key. The
 * base fields are serialized first and the payload after them. The Parcel constructor reads in
 * that same sequence, so both sides must change together.
 */
package com.tortadex.driver.model.components.header.profile

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ProfileHeaderComponentDTO : ComponentDTO<ProfileHeaderComponentDataDTO> {

    companion object {
        const val NAME = "profile_header_component"
        @JvmField val CREATOR: Parcelable.Creator<ProfileHeaderComponentDTO> = object : Parcelable.Creator<ProfileHeaderComponentDTO> {
            override fun createFromParcel(source: Parcel): ProfileHeaderComponentDTO = ProfileHeaderComponentDTO(source)
            override fun newArray(size: Int): Array<ProfileHeaderComponentDTO?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // A null payload is written as a null marker and restored as null.
        parcel.writeParcelable(data, flags)
    }

    constructor(parcel: Parcel): super(parcel) {
        // Runs after super(parcel) has read the base fields.
        data = parcel.readParcelable(ProfileHeaderComponentDataDTO::class.java.classLoader)
    }
}
