/*
 * Rebuilds BlankParcelModel objects through BlankParcelModel's Parcel constructor and allocates
 * null-filled BlankParcelModel arrays of the size asked for.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable

class BlankParcelModelCreator : Parcelable.Creator<BlankParcelModel> {
    override fun createFromParcel(parcel: Parcel): BlankParcelModel {
        return BlankParcelModel(parcel)
    }

    override fun newArray(size: Int): Array<BlankParcelModel?> {
        return arrayOfNulls(size)
    }
}
