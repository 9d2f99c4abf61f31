/*
 * Parcelable holder of an index, a key and a value; only key can be read from outside, while index
 * and value can only be set through their setters.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable

class KeyValueModel() : Parcelable {
    /**
     * Stays -1 until setIndex is called or a Parcel is read.
     */
    private var index: Int = -1
    var key: String? = null
    private var value: String? = null

    fun setIndex(index: Int) {
        this.index = index
    }

    fun setValue(value: String?) {
        this.value = value
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order int, string, string must match the reads in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeString(key)
        dest.writeString(value)
    }

    constructor(parcel: Parcel) : this() {
        index = parcel.readInt()
        key = parcel.readString()
        value = parcel.readString()
    }

    companion object {
        @JvmField
        val CREATOR = KeyValueModelCreator()
    }
}
