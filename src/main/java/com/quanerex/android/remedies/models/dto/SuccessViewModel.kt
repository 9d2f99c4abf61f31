/*
 * Parcelable success-screen data: title, message, an optional Asset and a Long delay. The Parcel
 * constructor and writeToParcel handle the four fields in the same order, and
 * SuccessViewModelCreator uses that constructor to unmarshal.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.annotation.KeepName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@KeepName
class SuccessViewModel() : Parcelable {

    /**
     * Setters are private, so outside code can only read these fields; in this class only the
     * Parcel constructor assigns them.
     */
    var title: String? = null
        private set

    var message: String? = null
        private set

    var asset: Asset? = null
        private set

    /**
     * Defaults to 0 and is parcelled as a Long.
     */
    var delay: Long = 0
        private set

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        message = parcel.readString()
        // Needs Asset's class loader to find Asset's CREATOR; returns null when a null asset was
        // written.
        asset = parcel.readParcelable(Asset::class.java.classLoader)
        delay = parcel.readLong()
    }

    /**
     * Order title, message, asset, delay must match the reads in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
        dest.writeParcelable(asset, flags)
        dest.writeLong(delay)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = SuccessViewModelCreator()
    }
}
