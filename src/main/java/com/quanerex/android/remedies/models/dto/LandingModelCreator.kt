/*
 * Rebuilds LandingModel objects through LandingModel's Parcel constructor and allocates
 * null-filled LandingModel arrays of the size asked for.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable

class LandingModelCreator : Parcelable.Creator<LandingModel> {
    override fun createFromParcel(parcel: Parcel): LandingModel {
        return LandingModel(parcel)
    }

    override fun newArray(size: Int): Array<LandingModel?> {
        return arrayOfNulls(size)
    }
}
