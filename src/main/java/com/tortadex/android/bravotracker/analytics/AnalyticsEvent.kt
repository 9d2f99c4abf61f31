/*
 * Describes an event by category, action and label plus optional dimensions, and parcels the three
 * strings followed by the dimension list. Each dimension writes itself inline rather than going
 * through Parcel's list helpers.
 */
package com.tortadex.android.bravotracker.analytics

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.KindParcelableCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AnalyticsEvent(
    val category: String,
    val action: String,
    val label: String,
    val dimensions: List<AnalyticsDimension>?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(category)
        out.writeString(action)
        out.writeString(label)
        // The layout is flag, count, then each dimension's id and value. An empty list gives 1, 0
        // and nothing after, which stays distinct from null's single 0.
        if (dimensions == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(dimensions.size)
            val iterator = dimensions.iterator()
            while (iterator.hasNext()) {
                iterator.next().writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = KindParcelableCreator(25) as Parcelable.Creator<AnalyticsEvent>
    }
}
