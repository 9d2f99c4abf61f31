/*
 * Pairs a numeric id with an untyped value and parcels the id as an int, then the value through
 * writeValue.
 */
package com.tortadex.android.bravotracker.analytics

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.KindParcelableCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AnalyticsDimension(
    val id: Int,
    val value: Any
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        // writeValue prefixes a type tag, so it accepts any type Parcel supports; an unsupported
        // value makes it throw.
        out.writeValue(value)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = KindParcelableCreator(24) as Parcelable.Creator<AnalyticsDimension>
    }
}
