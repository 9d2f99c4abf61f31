/*
 * Holds the location-update settings and flattens them into a Parcel. writeToParcel fixes the
 * field order, so anything that reads this layout must take the same five values in the same
 * sequence.
 */
package com.tortadex.driver.util.customevents.rtt.model

import android.os.Parcel
import android.os.Parcelable

import com.tortadex.android.rtt.location.LocationPriority
import com.tortadex.driver.model.step.ParcelCreatorDispatcher
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Configurations(
    val minTimeBetweenUpdates: Long,
    val minDistanceBetweenUpdates: Float,
    val locationPriority: LocationPriority,
    val timeToSync: Long,
    val notifyStartAndStopEvent: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(minTimeBetweenUpdates)
        parcel.writeFloat(minDistanceBetweenUpdates)
        // Stored as the enum constant's name, so a reader must resolve it by that exact name, and
        // renaming a constant changes the written value.
        parcel.writeString(locationPriority.name)
        parcel.writeLong(timeToSync)
        // Encoded as 1 for true and 0 for false.
        parcel.writeInt(if (notifyStartAndStopEvent) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreatorDispatcher<Configurations>(21)
    }
}
