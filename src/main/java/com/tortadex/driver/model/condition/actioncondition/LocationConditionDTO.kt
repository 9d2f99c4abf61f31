/*
 * A location-based action condition that adds no fields of its own. Its parcel holds
 * LocationConditionDataDTO data followed by the action result, and CREATOR rebuilds it through the
 * inherited constructors.
 */
package com.tortadex.driver.model.condition.actioncondition

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class LocationConditionDTO(parcel: Parcel) :
    ActionConditionDTO<LocationConditionDataDTO>(parcel) {

    companion object {
        /**
         * Matches the subtype name that ActionConditionDTO registers for this class.
         */
        const val NAME = "location_condition"

        @JvmField
        val CREATOR: Parcelable.Creator<LocationConditionDTO> = object : Parcelable.Creator<LocationConditionDTO> {
            override fun createFromParcel(p: Parcel): LocationConditionDTO = LocationConditionDTO(
                p
            )

            override fun newArray(size: Int): Array<LocationConditionDTO?> = arrayOfNulls(size)
        }
    }
}
