package com.quanerex.android.andesui.button

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.view.components.selectors.ParcelCreator

/**
 * The button's saved state (minified name kept, as ParcelCreator code 19 builds it): one flag and the
 * view's super state.
 */
class a(val flag: Boolean, val superState: Parcelable?) : Parcelable {

    override fun describeContents(): Int = 0

    /** The flag is written as an int before the super state; ParcelCreator reads them in that order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (flag) 1 else 0)
        dest.writeParcelable(superState, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<a> = ParcelCreator<Any>(19) as Parcelable.Creator<a>
    }
}
