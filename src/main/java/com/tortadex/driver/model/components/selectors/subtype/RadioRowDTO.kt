/*
 * A selector row whose payload is a RadioRowDataDTO. The payload is parceled after the
 * SelectorComponentDTO fields. RADIO_NAME holds the row's type string.
 */
package com.tortadex.driver.model.components.selectors.subtype

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.loading.ComponentCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class RadioRowDTO constructor(parcel: Parcel) :
    SelectorComponentDTO<RadioRowDataDTO>(parcel){

    init {
        // data is the last value read, and writeToParcel writes it last after super to keep both
        // sides aligned.
        data = parcel.readParcelable(SelectorComponentDTO::class.java.classLoader)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
        }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<RadioRowDTO> =  ComponentCreator<RadioRowDTO>(24)
        const val RADIO_NAME = "simple_row_radio"
    }

}
