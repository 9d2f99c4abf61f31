/*
 * Rebuilds CustomCameraModel objects through CustomCameraModel's Parcel constructor and allocates
 * null-filled CustomCameraModel arrays of the size asked for.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable

class CustomCameraModelCreator : Parcelable.Creator<CustomCameraModel> {
    override fun createFromParcel(parcel: Parcel): CustomCameraModel {
        return CustomCameraModel(parcel)
    }

    override fun newArray(size: Int): Array<CustomCameraModel?> {
        return arrayOfNulls(size)
    }
}
