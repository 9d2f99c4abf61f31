/*
 * Holds a nullable date string and a private Long timestamp. Both are serialized after the base
 * class's fields, with date first and timestamp second, and the constructor and writeToParcel must
 * keep this order.
 */
package com.tortadex.driver.model.components.list

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class TimerDataDTO : ComponentDataDTO{
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TimerDataDTO> = object : Parcelable.Creator<TimerDataDTO> {
            override fun createFromParcel(source: Parcel): TimerDataDTO = TimerDataDTO(source)
            override fun newArray(size: Int): Array<TimerDataDTO?> = arrayOfNulls(size)
        }
    }

    val date: String?
    private val timestamp: Long

    override fun toString(): String {
        // Prints date and timestamp, each in quotes, followed by the base class's text.
        return "TimerDataDTO{" +
                "date='" + date + '\''.toString() +
                ", timestamp='" + timestamp + '\''.toString() +
                "} " + super.toString()
    }

    constructor(parcel: Parcel) : super(parcel) {
        date = parcel.readString()
        // timestamp is a primitive Long, so it is always present in the parcel right after date
        // and is never null.
        timestamp = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(date)
        parcel.writeLong(timestamp)
    }
}
