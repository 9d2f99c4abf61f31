/*
 * Holds a timer header's texts, colour, countdown and id after the fields of the base
 * ComponentDataDTO. Each property is read in declaration order, and writeToParcel must emit them
 * in that same sequence.
 */
package com.tortadex.driver.model.components.timertitle

import android.os.Parcel
import android.os.Parcelable

import com.tortadex.driver.model.components.textfield.ComponentParcelCreator
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class TimerTitleHeaderComponentDataDTO(parcel: Parcel) : ComponentDataDTO(parcel) {
    val title: String? = parcel.readString()
    val subtitle: String? = parcel.readString()
    val backgroundColor: String? = parcel.readString()
    /**
     * The countdown is a Long read between two strings. Moving it in either the reader or the
     * writer would shift every field that follows it.
     */
    val countdownMillis: Long = parcel.readLong()
    val id: String? = parcel.readString()

    override fun toString(): String {
        return "TimerTitleHeaderComponentDataDTO(title=$title, subtitle=$subtitle, backgroundColor=$backgroundColor, countdownMillis=$countdownMillis, id=$id)${super.toString()}"
    }

    /**
     * The write order is base fields, title, subtitle, backgroundColor, countdownMillis, id, which
     * mirrors the property initializers.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(backgroundColor)
        dest.writeLong(countdownMillis)
        dest.writeString(id)
    }

    companion object {
        /**
         * Index 3 selects TimerTitleHeaderComponentDataDTO in ComponentParcelCreator.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<TimerTitleHeaderComponentDataDTO> =
            ComponentParcelCreator<TimerTitleHeaderComponentDataDTO>(3)
    }
}
