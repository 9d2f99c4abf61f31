/*
 * Extends the action data with one string, data, which is stored after every field of
 * ActionComponentDataDTO and its parents.
 */
package com.tortadex.driver.model.components.action

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.android.components.model.component.ModelParcelCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class CallActionDTO(parcel: Parcel) : ActionComponentDataDTO(parcel) {

    /**
     * Read last, because the superclass constructor, including all of ActionComponentDataDTO's
     * initializers, finishes before this initializer runs.
     */
    val data : String? = parcel.readString()

    companion object {
        const val NAME = "call"
        @JvmField
        val CREATOR: Parcelable.Creator<CallActionDTO> = ModelParcelCreator(27) as Parcelable.Creator<CallActionDTO>
    }

    override fun toString(): String {
        val superString = super.toString()
        return "CallActionDTO(data='$data')$superString"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(data)
    }
}
