/*
 * Holds an optional view and an optional event, both MelidataEvent, and writes each into a Parcel
 * as a 0 or 1 presence flag followed by its own fields.
 */
package com.tortadex.android.bravotracker.melidata

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.KindParcelableCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Melidata(
    val view: MelidataEvent? = null,
    val event: MelidataEvent? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * With only event set, the parcel holds 0, then 1 and the event's fields, so any reader must
     * take the values back in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (view == null) dest.writeInt(0) else {
            dest.writeInt(1)
            view.writeToParcel(dest, flags)
        }
        if (event == null) dest.writeInt(0) else {
            dest.writeInt(1)
            event.writeToParcel(dest, flags)
        }
    }
    companion object {
        @JvmField
        val CREATOR = KindParcelableCreator(27)
    }

}
