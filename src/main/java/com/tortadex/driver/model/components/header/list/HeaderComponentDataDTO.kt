/*
 * Carries a list header's optional title, action and progress-bar data and serializes them through
 * an Android Parcel. The base class's fields are read and written first, followed by title, action
 * and progressBar. The constructor and writeToParcel must keep this identical sequence.
 */
package com.tortadex.driver.model.components.header.list

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ActionComponentDataDTO
import com.tortadex.driver.model.components.progress.ProgressBarDataDTO
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class HeaderComponentDataDTO: ComponentDataDTO {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HeaderComponentDataDTO> = object : Parcelable.Creator<HeaderComponentDataDTO> {
            override fun createFromParcel(source: Parcel): HeaderComponentDataDTO = HeaderComponentDataDTO(source)
            override fun newArray(size: Int): Array<HeaderComponentDataDTO?> = arrayOfNulls(size)
        }
    }

    val title: String?
    val action: ActionComponentDataDTO?
    val progressBar: ProgressBarDataDTO?

    constructor(parcel: Parcel) : super(parcel) {
        // The order here mirrors writeToParcel: title, then action, then progressBar.
        title = parcel.readString()
        action = parcel.readParcelable(ActionComponentDataDTO::class.java.classLoader)
        // Each nested Parcelable is read with its own class loader; a null written on the other
        // side yields null here.
        progressBar = parcel.readParcelable(ProgressBarDataDTO::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(title)
        parcel.writeParcelable(action, flags)
        parcel.writeParcelable(progressBar, flags)
    }

    /**
     * Appends the base class's text after the header fields.
     */
    override fun toString(): String {
        return "HeaderComponentDataDTO{" +
                "title='" + title + '\''.toString() +
                ", action=" + action +
                ", progressBar=" + progressBar +
                "} " + super.toString()
    }
}
