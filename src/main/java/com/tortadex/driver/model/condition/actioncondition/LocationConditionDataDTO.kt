/*
 * Parcels a location condition's latitude, longitude, distance, timeout and comparison type. The
 * constructor reads them in declaration order, and writeToParcel writes them in the same order.
 */
package com.tortadex.driver.model.condition.actioncondition

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.condition.ConditionDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
open class LocationConditionDataDTO(parcel: Parcel) : ConditionDataDTO(parcel) {
    val latitude = parcel.readDouble()
    val longitude = parcel.readDouble()
    val distance = parcel.readDouble()
    /**
     * Only this class can reassign timeOutLocation after reading it.
     */
    var timeOutLocation = parcel.readInt()
        private set
    /**
     * Stored as the enum ordinal, so GTE is 0 and LTE is 1. Reordering the constants changes the
     * meaning of parcels already written, and an int outside 0..1 throws
     * ArrayIndexOutOfBoundsException.
     */
    val comparisonType = ComparisonType.values()[parcel.readInt()]

    @Model
    enum class ComparisonType {
        GTE,
        LTE
    }

    /**
     * Skips super.writeToParcel, which writes nothing, so the parcel still matches the
     * constructor's reads.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeDouble(distance)
        dest.writeInt(timeOutLocation)
        dest.writeInt(comparisonType.ordinal)
    }

    override fun toString(): String {
        return "LocationConditionDataDTO(latitude=$latitude, longitude=$longitude, " +
                "distance=$distance, timeOutLocation=$timeOutLocation, " +
                "comparisonType=$comparisonType) ${super.toString()}"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationConditionDataDTO> = object : Parcelable.Creator<LocationConditionDataDTO> {
            override fun createFromParcel(p: Parcel): LocationConditionDataDTO = LocationConditionDataDTO(
                p
            )

            override fun newArray(size: Int): Array<LocationConditionDataDTO?> = arrayOfNulls(size)
        }
    }
}
