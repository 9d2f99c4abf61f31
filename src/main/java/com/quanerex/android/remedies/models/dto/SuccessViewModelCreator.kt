/*
 * Rebuilds SuccessViewModel objects through SuccessViewModel's Parcel constructor and allocates
 * null-filled SuccessViewModel arrays of the size asked for.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable

class SuccessViewModelCreator : Parcelable.Creator<SuccessViewModel> {
    override fun createFromParcel(parcel: Parcel): SuccessViewModel {
        return SuccessViewModel(parcel)
    }

    override fun newArray(size: Int): Array<SuccessViewModel?> {
        return arrayOfNulls(size)
    }
}
