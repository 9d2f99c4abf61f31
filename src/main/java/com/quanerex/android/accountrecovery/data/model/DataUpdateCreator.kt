/*
 * Rebuilds a DataUpdate from a parcel by reading back the single nullable string that
 * DataUpdate.writeToParcel writes.
 */
package com.quanerex.android.accountrecovery.data.model

import android.os.Parcel
import android.os.Parcelable

class DataUpdateCreator : Parcelable.Creator<RecoveryUpdateRequest.DataUpdate> {
    override fun createFromParcel(parcel: Parcel) = RecoveryUpdateRequest.DataUpdate(parcel.readString())

    override fun newArray(size: Int) = arrayOfNulls<RecoveryUpdateRequest.DataUpdate?>(size)
}
