/*
 * Pairs a path with an optional list of MelidataEventData and writes them into a Parcel: the path,
 * then a presence flag, then the list size and each item's fields in list order.
 */
package com.tortadex.android.bravotracker.melidata

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.KindParcelableCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class MelidataEvent(
    val path: String,
    val eventData: List<MelidataEventData>? = null
): Parcelable{
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        // A null list writes only 0, an empty list writes 1 then 0, and a two-item list writes 1,
        // 2 and then both items' fields.
        if (eventData == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(eventData.size)
            val iterator = eventData.iterator()
            while (iterator.hasNext()) {
                iterator.next().writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = KindParcelableCreator(28)
    }

}
