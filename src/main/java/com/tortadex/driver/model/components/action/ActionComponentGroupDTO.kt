/*
 * Wraps ActionComponentGroupDataDTO as the data of a ComponentDTO. It is parceled as the parent's
 * fields followed by the nested data object.
 */
package com.tortadex.driver.model.components.action

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.android.components.model.component.ModelParcelCreator
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ActionComponentGroupDTO(parcel: Parcel) : ComponentDTO<ActionComponentGroupDataDTO>(parcel) {

    /**
     * Reads data only after the ComponentDTO constructor has read its own fields. This matches
     * writeToParcel, which calls super before writing data.
     */
    init {
        data = parcel.readParcelable(ActionComponentGroupDTO::class.java.classLoader)
    }

    companion object {
        const val NAME = "action_group_component"
        @JvmField
        val CREATOR: Parcelable.Creator<ActionComponentGroupDTO> = ModelParcelCreator(25) as Parcelable.Creator<ActionComponentGroupDTO>
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
    }
}
