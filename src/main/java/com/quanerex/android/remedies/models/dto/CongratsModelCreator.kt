/*
 * Rebuilds CongratsModel objects through CongratsModel's Parcel constructor and allocates
 * null-filled CongratsModel arrays of the size asked for.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable

class CongratsModelCreator : Parcelable.Creator<CongratsModel> {
    override fun createFromParcel(parcel: Parcel): CongratsModel {
        return CongratsModel(parcel)
    }

    override fun newArray(size: Int): Array<CongratsModel?> {
        return arrayOfNulls(size)
    }
}
