/*
 * Rebuilds ButtonActionModel objects through ButtonActionModel's Parcel constructor and allocates
 * null-filled ButtonActionModel arrays of the size asked for.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable

class ButtonActionModelCreator : Parcelable.Creator<ButtonActionModel> {
    override fun createFromParcel(parcel: Parcel): ButtonActionModel {
        return ButtonActionModel(parcel)
    }

    override fun newArray(size: Int): Array<ButtonActionModel?> {
        return arrayOfNulls(size)
    }
}
