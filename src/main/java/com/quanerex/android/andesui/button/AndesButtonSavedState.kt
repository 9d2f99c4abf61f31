package com.quanerex.android.andesui.button

import android.os.Parcel
import android.os.Parcelable

/**
 * The button's saved state (the driver's ParcelCreator code 19 builds it too): one flag
 * and the view's super state. Its own creator reads them as ParcelCreator 19 does, so the design system
 * does not depend on the driver app.
 */
class AndesButtonSavedState(val flag: Boolean, val superState: Parcelable?) : Parcelable {

    override fun describeContents(): Int = 0

    /** The flag is written as an int before the super state; ParcelCreator reads them in that order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (flag) 1 else 0)
        dest.writeParcelable(superState, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AndesButtonSavedState> = object : Parcelable.Creator<AndesButtonSavedState> {
            override fun createFromParcel(parcel: Parcel): AndesButtonSavedState {
                val flag = parcel.readInt() != 0
                return AndesButtonSavedState(flag, parcel.readParcelable(AndesButtonSavedState::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<AndesButtonSavedState?> = arrayOfNulls(size)
        }
    }
}
