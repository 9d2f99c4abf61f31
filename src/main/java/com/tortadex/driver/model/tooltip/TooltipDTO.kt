/*
 * Describes a tooltip tied to a component id, with text fields, an optional action, an event to
 * post, a TrackDTO and margins. Gson can fill it by field name, and @SerializedName renames one
 * key. From a parcel, the constructor reads each property in declaration order, and writeToParcel
 * must write them in exactly that order. Nested objects go through writeParcelable and
 * readParcelable, so any of them may be null.
 */
package com.tortadex.driver.model.tooltip

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tortadex.driver.model.MarginDTO
import com.tortadex.driver.model.components.action.ActionComponentDTO
import com.tortadex.driver.model.components.event.ComponentPostedEventDTO
import com.tortadex.driver.model.step.ParcelCreatorDispatcher
import com.tortadex.driver.model.tracks.TrackDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class TooltipDTO constructor(parcel: Parcel) : Parcelable {
    val id: String? = parcel.readString()
    val componentId: String? = parcel.readString()
    val title: String? = parcel.readString()
    val message: String? = parcel.readString()
    val action: ActionComponentDTO? = parcel.readParcelable(ActionComponentDTO::class.java.classLoader)
    val alignmentHorizontal: String? = parcel.readString()
    /**
     * Under Gson, the JSON key "event" maps to this field; the parcel format ignores names and
     * relies only on position.
     */
    @SerializedName("event")
    val eventToPost: ComponentPostedEventDTO? = parcel.readParcelable(ComponentPostedEventDTO::class.java.classLoader)
    val tracks: TrackDTO? = parcel.readParcelable(TrackDTO::class.java.classLoader)
    val margins: MarginDTO? = parcel.readParcelable(MarginDTO::class.java.classLoader)

    override fun toString(): String {
        return "TooltipDTO(id=$id, componentId=$componentId, title=$title, message=$message, action=$action" +
                ", eventToPost=$eventToPost, tracks=$tracks, margins=$margins)"
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    /**
     * These writes must match the property initializers one for one. For example, moving
     * alignmentHorizontal before action would make the reader parse a string where it expects a
     * parcelable, and every later field would shift.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(componentId)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeParcelable(action, flags)
        parcel.writeString(alignmentHorizontal)
        parcel.writeParcelable(eventToPost, flags)
        parcel.writeParcelable(tracks, flags)
        parcel.writeParcelable(margins, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TooltipDTO> = ParcelCreatorDispatcher(11)
    }
}
