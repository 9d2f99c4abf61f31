/*
 * A Parcelable holder of two string-keyed maps, values and tags. Its parcel output is a single
 * int, and creation goes through ModelParcelCreator.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.melidata

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.hub.data.model.ModelParcelCreator

internal class MelidataContainer : Parcelable {
    val values = HashMap<String, Any?>()
    val tags = HashMap<String, Any?>()

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MelidataContainer> = ModelParcelCreator(26)
    }
}
