/*
 * Wraps ActionComponentDataDTO as the data of a ComponentDTO. It is parceled as the parent's
 * fields followed by the nested data object.
 */
package com.tortadex.driver.model.components.action

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.android.components.model.component.ModelParcelCreator
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
open class ActionComponentDTO(parcel: Parcel) : ComponentDTO<ActionComponentDataDTO>(parcel) {

    /**
     * Runs after the ComponentDTO constructor has read its own fields, so data is read from the
     * point where super.writeToParcel stopped writing.
     */
    init {
        data = parcel.readParcelable(ActionComponentDataDTO::class.java.classLoader)
    }

    companion object {
        const val NAME = "action_component"
        @JvmField
        val CREATOR: Parcelable.Creator<ActionComponentDTO> = ModelParcelCreator(23) as Parcelable.Creator<ActionComponentDTO>
    }

    /**
     * Final, so subclasses keep this exact layout and cannot append fields that the constructor
     * would not read.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
    }
}
