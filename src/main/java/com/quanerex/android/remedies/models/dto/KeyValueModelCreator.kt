/*
 * Rebuilds KeyValueModel objects through KeyValueModel's Parcel constructor and allocates
 * null-filled KeyValueModel arrays of the size asked for.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable

class KeyValueModelCreator : Parcelable.Creator<KeyValueModel> {
    override fun createFromParcel(parcel: Parcel): KeyValueModel {
        return KeyValueModel(parcel)
    }

    override fun newArray(size: Int): Array<KeyValueModel?> {
        return arrayOfNulls(size)
    }
}
