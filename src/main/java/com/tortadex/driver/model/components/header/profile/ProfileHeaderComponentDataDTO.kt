/*
 * Holds a profile header's image, title and backgroundColor strings and moves them through an
 * Android Parcel after the base class's own fields. The constructor and writeToParcel share the
 * order image, title, backgroundColor. All three are nullable because readString returns null for
 * a null written value.
 */
package com.tortadex.driver.model.components.header.profile

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ProfileHeaderComponentDataDTO : ComponentDataDTO {
    val image: String?
    val title: String?
    val backgroundColor: String?

    constructor(parcel: Parcel) : super(parcel){
        image = parcel.readString()
        title = parcel.readString()
        backgroundColor = parcel.readString()
    }

    override fun toString(): String {
        // Appends the base class's text after this class's fields.
        return "ProfileHeaderComponentDataDTO(image=$image, title=$title, backgroundColor=$backgroundColor) ${super.toString()}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Base fields go first, so the constructor's super(parcel) consumes them before the
        // strings.
        super.writeToParcel(parcel, flags)
        parcel.writeString(image)
        parcel.writeString(title)
        parcel.writeString(backgroundColor)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProfileHeaderComponentDataDTO> = object : Parcelable.Creator<ProfileHeaderComponentDataDTO> {
            override fun createFromParcel(source: Parcel): ProfileHeaderComponentDataDTO = ProfileHeaderComponentDataDTO(source)
            override fun newArray(size: Int): Array<ProfileHeaderComponentDataDTO?> = arrayOfNulls(size)
        }
    }
}
