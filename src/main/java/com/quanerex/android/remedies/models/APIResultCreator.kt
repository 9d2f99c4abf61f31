/*
 * Rebuilds APIResult objects from a Parcel and allocates empty arrays of them, as the Parcelable
 * CREATOR contract requires.
 */
package com.quanerex.android.remedies.models

import android.os.Parcel
import android.os.Parcelable

class APIResultCreator : Parcelable.Creator<APIResult> {
    override fun createFromParcel(parcel: Parcel): APIResult = APIResult(parcel)

    override fun newArray(size: Int): Array<APIResult?> = arrayOfNulls(size)
}
