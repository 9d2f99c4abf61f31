/*
 * Bundles an optional page view, an optional event, a tracker key and an optional user id for
 * parcelling. Each nested object is written inline behind a 0/1 flag, followed by the two strings,
 * so a reader must follow exactly that order.
 */
package com.tortadex.android.bravotracker.analytics

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.KindParcelableCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Analytics(
    val view: AnalyticsPage?,
    val event: AnalyticsEvent?,
    val trackerKey: String,
    val userId: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null view still writes its 0 flag so the later fields keep their positions.
        if (view == null) out.writeInt(0)
        else {
            out.writeInt(1)
            view.writeToParcel(out, flags)
        }
        if (event == null) out.writeInt(0)
        else {
            out.writeInt(1)
            event.writeToParcel(out, flags)
        }
        out.writeString(trackerKey)
        out.writeString(userId)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = KindParcelableCreator(23) as Parcelable.Creator<Analytics>
    }
}
