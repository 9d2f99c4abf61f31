/*
 * Rebuilds ErrorModal objects through ErrorModal's Parcel constructor and allocates null-filled
 * ErrorModal arrays of the size asked for, for Parcel unmarshalling.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable

class ErrorModalCreator : Parcelable.Creator<ErrorModal> {
    override fun createFromParcel(parcel: Parcel): ErrorModal {
        return ErrorModal(parcel)
    }

    override fun newArray(size: Int): Array<ErrorModal?> {
        return arrayOfNulls(size)
    }
}
