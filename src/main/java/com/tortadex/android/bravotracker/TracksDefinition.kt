/*
 * Holds the optional per-back-end track settings that BravoEventTracker reads, and writes them to
 * a Parcel. Each of the three fields is written as an int marker: 0 for null, or 1 followed by
 * that field's own parcel data. The order is fixed: analytics, melidata, adjust. Reading back is
 * left to the shared CREATOR.
 */
package com.tortadex.android.bravotracker

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.KindParcelableCreator
import com.tortadex.android.bravotracker.adjust.Adjust
import com.tortadex.android.bravotracker.analytics.Analytics
import com.tortadex.android.bravotracker.melidata.Melidata
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TracksDefinition(
    val analytics: Analytics? = null,
    val melidata: Melidata? = null,
    val adjust: Adjust? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Swapping these blocks changes the layout that any reader of this parcel must follow.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (analytics == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            analytics.writeToParcel(out, flags)
        }

        if (melidata == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            melidata.writeToParcel(out, flags)
        }

        if (adjust == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            adjust.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<TracksDefinition> = KindParcelableCreator(20) as Parcelable.Creator<TracksDefinition>
    }
}
