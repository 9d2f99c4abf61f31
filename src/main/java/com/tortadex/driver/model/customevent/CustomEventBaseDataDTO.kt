/*
 * Carries one nullable event name across an Android Parcel; as the open base, its constructor
 * reads first, so every subclass's parcel data begins with this name.
 */
package com.tortadex.driver.model.customevent

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.tortadex.driver.model.components.textfield.ComponentParcelCreator

@Model
open class CustomEventBaseDataDTO(
    parcel: Parcel
): Parcelable {

    val eventName: String? = parcel.readString()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventName)
    }

    /**
     * Fixed at 0, meaning no file descriptors in the contents, and final so no subclass can change
     * it.
     */
    final override fun describeContents(): Int = 0

    override fun toString(): String = "CustomEventBaseDataDTO(eventName='$eventName')"

    companion object {
        @JvmField
        val CREATOR = ComponentParcelCreator<CustomEventBaseDataDTO>(15)
    }
}
