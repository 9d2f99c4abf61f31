/*
 * A condition whose parcel holds SwitchDataConditionDataDTO data, read by ConditionDTO, followed
 * by a ComponentDataDTO that is cast unchecked to T. writeToParcel writes the two in the same
 * order. CREATOR comes from SwitchDataConditionDTOCreator, which fixes T to ComponentDataDTO.
 */
package com.tortadex.driver.model.condition.switchdatacondition

import android.os.Parcel
import com.tortadex.driver.model.condition.ConditionDTO
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class SwitchDataConditionDTO<out T : ComponentDataDTO>(parcel: Parcel) :
    ConditionDTO<SwitchDataConditionDataDTO>(parcel) {
    val conditionalData =
        parcel.readParcelable<ComponentDataDTO>(ComponentDataDTO::class.java.classLoader) as T

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(conditionalData, flags)
    }

    companion object {
        @JvmField
        val CREATOR = SwitchDataConditionDTOCreator()
    }
}
