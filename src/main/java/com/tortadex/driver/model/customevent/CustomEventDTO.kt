/*
 * Wraps an event type string and an optional nested event-data object for parceling; the
 * constructor reads both in the same order writeToParcel writes them.
 */
package com.tortadex.driver.model.customevent

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.tortadex.driver.model.components.textfield.ComponentParcelCreator

@Model
class CustomEventDTO(
    parcel: Parcel
) : Parcelable {

    val eventType: String? = parcel.readString()
    /**
     * writeParcelable records the concrete class name, so a subclass such as
     * FleetTermsAndConditionsDTO is rebuilt as that subclass through its own CREATOR; a null
     * written here reads back as null.
     */
    val eventData: CustomEventDataDTO? = parcel.readParcelable(CustomEventDataDTO.javaClass.classLoader)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventType)
        parcel.writeParcelable(eventData, flags)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =  "CustomEventDTO(" +
        "eventType='$eventType', " +
        "eventData=$eventData" +
        ")"

    companion object {
        @JvmField
        val CREATOR = ComponentParcelCreator<CustomEventDTO>(16)
    }
}
