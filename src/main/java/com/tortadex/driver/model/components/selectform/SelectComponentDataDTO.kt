/*
 * Holds the option strings of a select control, an integer default value and a hint. The fields
 * are read from an Android Parcel after the fields ComponentDataDTO reads, and they are written
 * back after super in the same order. The init block and writeToParcel must change together,
 * because the parcel carries no field names.
 */
package com.tortadex.driver.model.components.selectform

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.loading.ComponentCreator
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class SelectComponentDataDTO constructor(parcel: Parcel) : ComponentDataDTO(parcel) {
    val values: List<String>?
    val defaultValue: Int
    val hint : String?

    init {
        var arrayList = ArrayList<String>()
        // readList fills the list passed in, so values is never null after construction even
        // though its type allows null.
        parcel.readList(arrayList, String::class.java.classLoader)
        values = arrayList
        defaultValue = parcel.readInt()
        hint = parcel.readString()
    }

    override fun toString(): String {
        return "SelectComponentDataDTO(values=$values, defaultValue=$defaultValue, hint=$hint)${super.toString()}"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(values)
        dest.writeInt(defaultValue)
        dest.writeString(hint)
    }

    companion object{
        /**
         * Android looks up this static CREATOR to rebuild the class from a parcel, and
         * ComponentCreator supplies it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SelectComponentDataDTO> = ComponentCreator(19)
    }

}
