/*
 * Carries one tracking event (a token, an optional order id, revenue and two string maps) and
 * flattens it into a Parcel field by field. writeToParcel fixes the wire order, so anything
 * reading the Parcel must consume values in exactly this sequence.
 */
package com.tortadex.android.bravotracker.adjust

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.KindParcelableCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Adjust(val eventToken: String,
                  val orderId: String? = null,
                  val revenue: AdjustRevenue? = null,
                  val callbackId: String? = null,
                  val callbackParameters: Map<String, String>? = null,
                  val partnerParameters: Map<String, String>? = null) : Parcelable {

    /**
     * Zero declares that no file descriptors are among the flattened contents.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(eventToken)
        out.writeString(orderId)
        // Nullable nested objects get an int presence flag: 0 when absent, or 1 followed by the
        // object's own fields. Nullable strings skip this because writeString records null itself.
        if (revenue == null) out.writeInt(0)
        else {
            out.writeInt(1)
            revenue.writeToParcel(out, flags)
        }
        out.writeString(callbackId)
        if (callbackParameters == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // The entry count comes before the pairs so a reader knows how many key/value strings
            // follow; {"a" to "1"} writes 1, 1, "a", "1".
            out.writeInt(callbackParameters.size)
            callbackParameters.forEach { (k, v) ->
                out.writeString(k)
                out.writeString(v)
            }
        }
        if (partnerParameters == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(partnerParameters.size)
            partnerParameters.forEach { (k, v) ->
                out.writeString(k)
                out.writeString(v)
            }
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = KindParcelableCreator(21) as Parcelable.Creator<Adjust>
    }
}
