/*
 * Rebuilds an AirplaneMode from a parcel by reading its priority through Priority.CREATOR, the
 * inverse of AirplaneMode.writeToParcel, which writes only the priority name; newArray returns a
 * null-filled array of the requested size.
 */
package com.tortadex.android.gorgory.domain

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.android.gorgory.domain.Restriction.Priority

class AirplaneModeCreator : Parcelable.Creator<Restriction.AirplaneMode> {
    override fun createFromParcel(source: Parcel): Restriction.AirplaneMode {
        return Restriction.AirplaneMode(
            Priority.CREATOR.createFromParcel(source)
        )
    }

    override fun newArray(size: Int): Array<Restriction.AirplaneMode?> {
        return arrayOfNulls(size)
    }
}
