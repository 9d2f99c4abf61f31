/*
 * Adds an ActionConditionResultDTO to a condition. After ConditionDTO reads data, the constructor
 * reads result, and the final writeToParcel writes data and then result to match.
 */
package com.tortadex.driver.model.condition.actioncondition

import android.os.Parcel
import com.tortadex.driver.model.condition.ConditionDTO
import com.tortadex.driver.model.condition.ConditionDataDTO
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.commons.serialization.annotations.SubType
import com.quanerex.android.commons.serialization.annotations.SubTypes
import com.quanerex.android.commons.serialization.annotations.TypeInfo

/**
 * Lists LocationConditionDTO as the subtype for LocationConditionDTO.NAME, with UnknownCondition
 * as the default implementation, keyed on the id property.
 */
@SubTypes(
    SubType(
        name = LocationConditionDTO.NAME,
        value = LocationConditionDTO::class
    )
)
@TypeInfo(
    defaultImpl = UnknownCondition::class,
    property = "id"
)
@Model
abstract class ActionConditionDTO<out D : ConditionDataDTO>(parcel: Parcel) :
    ConditionDTO<D>(parcel) {
    val result =
        parcel.readParcelable<ActionConditionResultDTO>(ActionConditionResultDTO::class.java.classLoader)

    /**
     * Final, so subclasses cannot append their own fields to the parcel after result.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(result, flags)
    }
}
