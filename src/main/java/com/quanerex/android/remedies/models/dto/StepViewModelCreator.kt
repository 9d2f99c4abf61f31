package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * Rebuilds a StepViewModel from its Parcel constructor. newArray returns a null-filled array.
 */
class StepViewModelCreator : Parcelable.Creator<StepViewModel> {
    override fun createFromParcel(parcel: Parcel): StepViewModel {
        return StepViewModel(parcel)
    }

    override fun newArray(size: Int): Array<StepViewModel?> {
        return arrayOfNulls(size)
    }
}
