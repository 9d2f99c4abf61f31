/*
 * Rebuilds RedirectModel objects through RedirectModel's Parcel constructor and allocates
 * null-filled RedirectModel arrays of the size asked for.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable

class RedirectModelCreator : Parcelable.Creator<RedirectModel> {
    override fun createFromParcel(parcel: Parcel): RedirectModel {
        return RedirectModel(parcel)
    }

    override fun newArray(size: Int): Array<RedirectModel?> {
        return arrayOfNulls(size)
    }
}
