/*
 * Rebuilds BlankModel objects through BlankModel's Parcel constructor and allocates null-filled
 * BlankModel arrays of the size asked for.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable

class BlankModelCreator : Parcelable.Creator<BlankModel> {
    override fun createFromParcel(parcel: Parcel): BlankModel {
        return BlankModel(parcel)
    }

    override fun newArray(size: Int): Array<BlankModel?> {
        return arrayOfNulls(size)
    }
}
