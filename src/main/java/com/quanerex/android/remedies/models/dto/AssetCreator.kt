/*
 * Rebuilds Asset objects from a Parcel through Asset's Parcel constructor and makes null-filled
 * Asset arrays of a requested size.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable

class AssetCreator : Parcelable.Creator<Asset> {
    override fun createFromParcel(parcel: Parcel): Asset {
        return Asset(parcel)
    }

    override fun newArray(size: Int): Array<Asset?> {
        return arrayOfNulls(size)
    }
}
