/*
 * Identifies a viewed page by id with optional dimensions. It parcels them with the same flag,
 * count and inline-entry layout as AnalyticsEvent, so the dimension block looks identical in both.
 */
package com.tortadex.android.bravotracker.analytics

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.KindParcelableCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AnalyticsPage(val pageId: String, val dimensions: List<AnalyticsDimension>?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pageId)
        if (dimensions == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // Two dimensions, for example, write 1, 2, then the id and tagged value of each in
            // list order.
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
        val CREATOR = KindParcelableCreator(26) as Parcelable.Creator<AnalyticsPage>
    }
}
