/*
 * Stores one named value of any type and writes the name and then the value into a Parcel.
 */
package com.tortadex.android.bravotracker.melidata

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.KindParcelableCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class MelidataEventData(
    val name: String,
    val value: Any
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // writeValue puts a type tag before the value and throws a RuntimeException for types
        // Parcel cannot marshal, so value must be one it supports.
        dest.writeValue(value)
    }

    companion object {
        @JvmField
        val CREATOR = KindParcelableCreator(29)
    }

}
