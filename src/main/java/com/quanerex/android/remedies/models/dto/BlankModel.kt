/*
 * Parcelable model with no fields of its own: CREATOR is a BlankModelCreator, and its Parcel
 * output is whatever AbstractModel's writeToParcel writes.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel

class BlankModel() : AbstractModel() {
    companion object {
        @JvmField
        val CREATOR = BlankModelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }
}
