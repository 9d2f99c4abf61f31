/*
 * Wraps CircularComponentGroupDataDTO as the data of a ComponentDTO. It is parceled as the
 * parent's fields followed by the nested data object.
 */
package com.tortadex.driver.model.components.action

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.android.components.model.component.ModelParcelCreator
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class CircularActionComponentGroupDTO(parcel: Parcel) :
    ComponentDTO<CircularComponentGroupDataDTO>(parcel) {

    /**
     * Must stay after the parent constructor's reads; writeToParcel likewise writes data only
     * after super.writeToParcel.
     */
    init {
        data = parcel.readParcelable(CircularActionComponentGroupDTO::class.java.classLoader)
    }

    companion object {
        const val NAME = "circular_action_group_component"

        @JvmField
        val CREATOR: Parcelable.Creator<CircularActionComponentGroupDTO> =
            ModelParcelCreator(29) as Parcelable.Creator<CircularActionComponentGroupDTO>
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
    }
}
