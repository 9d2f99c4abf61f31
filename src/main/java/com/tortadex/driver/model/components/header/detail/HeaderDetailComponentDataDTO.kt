/*
 * Holds the header-detail title, subtitle and description plus an optional action, and moves them
 * through an Android Parcel. The Parcel constructor and writeToParcel each handle the base class
 * first. They then handle title, subtitle, description and action in that fixed order. Any reorder
 * in one method must be mirrored in the other, or values land in the wrong fields.
 */
package com.tortadex.driver.model.components.header.detail

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ActionComponentDataDTO
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class HeaderDetailComponentDataDTO: ComponentDataDTO {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HeaderDetailComponentDataDTO> = object : Parcelable.Creator<HeaderDetailComponentDataDTO> {
            override fun createFromParcel(source: Parcel): HeaderDetailComponentDataDTO = HeaderDetailComponentDataDTO(source)
            override fun newArray(size: Int): Array<HeaderDetailComponentDataDTO?> = arrayOfNulls(size)
        }
    }

    val title: String?
    val subtitle: String?
    val description: String?
    val action: ActionComponentDataDTO?

    constructor(parcel: Parcel) : super(parcel) {

        // Strings written as null come back as null, so every field stays nullable.
        title = parcel.readString()
        subtitle = parcel.readString()
        description = parcel.readString()
        // The nested action is read last, matching its position in writeToParcel.
        action = parcel.readParcelable(ActionComponentDataDTO::class.java.classLoader)

    }

    /**
     * The field order here differs from the parcel order and has no effect on serialization.
     */
    override fun toString(): String {
        return "HeaderDetailComponentDataDTO{" +
                "title='" + title + '\''.toString() +
                ", subtitle='" + subtitle + '\''.toString() +
                ", action=" + action +
                ", description=" + description +
                "} " + super.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)

        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(description)
        parcel.writeParcelable(action, flags)
    }
}
