/*
 * Holds the title of a radio row. It implements Parcelable directly rather than extending
 * ComponentDataDTO, so its parcel contains only the title string.
 */
package com.tortadex.driver.model.components.selectors.subtype

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.loading.ComponentCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class RadioRowDataDTO constructor(parcel: Parcel) : Parcelable{
    val title: String?

    init {
        title = parcel.readString()
    }
    override fun toString(): String {
        // The title is printed in quotes, and a null title prints as 'null'.
        return "RadioRowDataDTO(title='$title')"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RadioRowDataDTO> = ComponentCreator(25)
    }

}
