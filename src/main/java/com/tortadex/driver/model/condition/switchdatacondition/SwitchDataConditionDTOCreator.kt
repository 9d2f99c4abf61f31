/*
 * Creates SwitchDataConditionDTO instances from a parcel with T fixed to ComponentDataDTO, and
 * allocates null-filled arrays of that type for Parcelable array reads.
 */
package com.tortadex.driver.model.condition.switchdatacondition

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ComponentDataDTO

class SwitchDataConditionDTOCreator : Parcelable.Creator<SwitchDataConditionDTO<ComponentDataDTO>> {

    override fun createFromParcel(parcel: Parcel): SwitchDataConditionDTO<ComponentDataDTO> {
        return SwitchDataConditionDTO(
            parcel
        )
    }

    override fun newArray(size: Int): Array<SwitchDataConditionDTO<ComponentDataDTO>?> = arrayOfNulls(size)
}
