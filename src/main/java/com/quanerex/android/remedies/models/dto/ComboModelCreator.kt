/*
 * Rebuilds ComboModel objects through ComboModel's Parcel constructor and allocates null-filled
 * ComboModel arrays of the size asked for, for Parcel unmarshalling.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable

class ComboModelCreator : Parcelable.Creator<ComboModel> {
    override fun createFromParcel(parcel: Parcel): ComboModel {
        return ComboModel(parcel)
    }

    override fun newArray(size: Int): Array<ComboModel?> {
        return arrayOfNulls(size)
    }
}
