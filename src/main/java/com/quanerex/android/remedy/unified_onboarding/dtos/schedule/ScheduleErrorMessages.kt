/*
 * Holds two nullable, Gson-mapped message strings and writes them to a parcel as two strings, with
 * the time range error first.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.schedule

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.ChallengeCreator

/** The messages of the opening-hours challenge: overlapping ranges, and no day picked. */
class ScheduleErrorMessages(
    @SerializedName("time_range_error") val timeRangeError: String?,
    @SerializedName("days_error") val daysError: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(timeRangeError)
        dest.writeString(daysError)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField makes CREATOR a real static field of the class, which is where Android looks
         * for it; the shared ChallengeCreator is cast to this type without a type check.
         */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ScheduleErrorMessages> = ChallengeCreator(10) as Parcelable.Creator<ScheduleErrorMessages>
    }
}
