/*
 * Restores the DeveloperMode singleton from a parcel by reading and discarding the one int that
 * DeveloperMode.writeToParcel writes, so the read position stays aligned, and returns the shared
 * object.
 */
package com.tortadex.android.gorgory.domain

import android.os.Parcel
import android.os.Parcelable

class DeveloperModeCreator : Parcelable.Creator<Restriction.DeveloperMode> {
    override fun createFromParcel(source: Parcel): Restriction.DeveloperMode {
        source.readInt()
        return Restriction.DeveloperMode
    }

    override fun newArray(size: Int): Array<Restriction.DeveloperMode?> {
        return arrayOfNulls(size)
    }
}
