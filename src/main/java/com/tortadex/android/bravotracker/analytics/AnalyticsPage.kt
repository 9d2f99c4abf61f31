package com.tortadex.android.bravotracker.analytics

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.l2
import com.google.android.gms.internal.mlkit_vision_barcode.a
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AnalyticsPage(val pageId: String, val dimensions: List<AnalyticsDimension>?) : Parcelable {

    override fun describeContents() = 0

    /**
     * This uses the same dimensions layout as AnalyticsEvent, after pageId. Analytics writes it
     * inline behind its view flag, so changes here shift every later field there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pageId)
        if (dimensions == null) out.writeInt(0)
        else {
            val iterator = a.l(out, 1, dimensions)
            while (iterator.hasNext()) {
                (iterator.next() as AnalyticsDimension).writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = l2(26) as Parcelable.Creator<AnalyticsPage>
    }
}
