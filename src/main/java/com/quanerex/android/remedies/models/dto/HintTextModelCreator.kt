/*
 * Rebuilds HintTextModel objects through HintTextModel's Parcel constructor and allocates
 * null-filled HintTextModel arrays of the size asked for.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable

class HintTextModelCreator : Parcelable.Creator<HintTextModel> {
    override fun createFromParcel(parcel: Parcel): HintTextModel {
        return HintTextModel(parcel)
    }

    override fun newArray(size: Int): Array<HintTextModel?> {
        return arrayOfNulls(size)
    }
}
