/*
 * Holds the settings for location tracking: interval, distance, priority, sync time and a
 * start/stop notification flag. Written to a Parcel field by field.
 */
package com.tortadex.android.rtt.domain

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.android.components.model.component.ModelParcelCreator
import com.tortadex.android.rtt.location.LocationPriority

data class LocationConfigurations(

    val minTimeBetweenUpdates:Long,

    val minDistanceBetweenUpdates:Float,

    val locationPriority: LocationPriority,
    val timeToSync: Long,
    val notifyStartAndStopEvent: Boolean

):Parcelable{

    /**
     * CREATOR is the static field Android uses to rebuild these settings from a Parcel.
     */
    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator(7)
    }

    override fun describeContents(): Int = 0

    /**
     * The order is long, float, string, long, int, and reading must match it. The priority is
     * written as its enum name, so renaming a constant changes the written data. The boolean
     * becomes 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(minTimeBetweenUpdates)
        parcel.writeFloat(minDistanceBetweenUpdates)
        parcel.writeString(locationPriority.name)
        parcel.writeLong(timeToSync)
        parcel.writeInt(if (notifyStartAndStopEvent) 1 else 0)
    }

    override fun toString(): String =
        "Configurations(minTimeBetweenUpdates=$minTimeBetweenUpdates, minDistanceBetweenUpdates=$minDistanceBetweenUpdates, locationPriority=$locationPriority, timeToSync=$timeToSync, notifyStartAndStopEvent=$notifyStartAndStopEvent)"
}
