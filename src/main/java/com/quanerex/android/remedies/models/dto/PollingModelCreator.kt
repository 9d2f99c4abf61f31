/*
 * Rebuilds PollingModel objects through PollingModel's Parcel constructor and allocates
 * null-filled PollingModel arrays of the size asked for.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable

class PollingModelCreator : Parcelable.Creator<PollingModel> {
    override fun createFromParcel(parcel: Parcel): PollingModel {
        return PollingModel(parcel)
    }

    override fun newArray(size: Int): Array<PollingModel?> {
        return arrayOfNulls(size)
    }
}
