/*
 * Reads a Priority back from the constant name that Priority.writeToParcel writes; a name with no
 * matching constant makes valueOf throw IllegalArgumentException.
 */
package com.tortadex.android.gorgory.domain

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.android.gorgory.domain.Restriction.Priority

class PriorityCreator : Parcelable.Creator<Priority> {
    override fun createFromParcel(source: Parcel): Priority {
        return Priority.valueOf(source.readString())
    }

    override fun newArray(size: Int): Array<Priority?> {
        return arrayOfNulls(size)
    }
}
