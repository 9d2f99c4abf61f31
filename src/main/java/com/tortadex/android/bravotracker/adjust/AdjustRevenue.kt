/*
 * Holds an amount and its currency and parcels them as a double, then a string. Adjust embeds this
 * output right after its presence flag, so this order is part of Adjust's layout.
 */
package com.tortadex.android.bravotracker.adjust

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.KindParcelableCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AdjustRevenue(val value: Double, val currency: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(value)
        out.writeString(currency)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = KindParcelableCreator(22) as Parcelable.Creator<AdjustRevenue>
    }
}
