/*
 * Holds a progress bar's size, completed count and optional text, implementing Parcelable directly
 * rather than through a component base class. The constructor reads its three fields and
 * writeToParcel writes them back in the same order: two ints, then a string.
 */
package com.tortadex.driver.model.components.progress

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.loading.ComponentCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ProgressBarDataDTO constructor(parcel: Parcel) : Parcelable {

    companion object {
        const val PROGRESS_BAR_COMPONENT = "progress_bar"

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ProgressBarDataDTO> = ComponentCreator<ProgressBarDataDTO>(12)
    }

    val size: Int = parcel.readInt()

    val completed: Int = parcel.readInt()

    val text: String? = parcel.readString()

    override fun toString(): String {
        return "ProgressBarDataDTO{size=$size, completed=$completed, text='$text'}"
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeInt(size)
        dest.writeInt(completed)
        dest.writeString(text)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

}
