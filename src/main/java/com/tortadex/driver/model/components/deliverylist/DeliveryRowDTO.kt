/*
 * Parcels a delivery row component together with a map of switch data conditions keyed by string
 * and a list of order condition strings. The init block reads the row data, then a count-prefixed
 * run of key and value pairs, then a string list. writeToParcel writes those three in the same
 * order after the base class's part.
 */
package com.tortadex.driver.model.components.deliverylist

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ParcelableCreatorFactory
import com.tortadex.driver.model.condition.switchdatacondition.SwitchDataConditionDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model
import kotlin.jvm.internal.writeStringValueMap

@Model
class DeliveryRowDTO constructor(
    `in`: Parcel
) : ComponentDTO<DeliveryRowDataDTO>(`in`) {
    val switchDataConditions: java.util.HashMap<String, SwitchDataConditionDTO<DeliveryRowDataDTO>>?
    val orderConditions: java.util.ArrayList<String>?

    init {
        data = `in`.readParcelable(DeliveryRowDataDTO::class.java.classLoader)

        // A count of 0 leaves the map null rather than empty, so callers must handle null.
        var size: Int = `in`.readInt()
        if (size == 0) {
            switchDataConditions = null
        } else {
            switchDataConditions = java.util.HashMap(size)
            while (size-- > 0) {
                val key = `in`.readString()
                key?.let {
                    // Values come back untyped from readValue and are cast, so the type argument
                    // is not checked at runtime.
                    val value = `in`.readValue(SwitchDataConditionDTO::class.java.classLoader)
                    switchDataConditions[it] = value as SwitchDataConditionDTO<DeliveryRowDataDTO>
                }
            }
        }
        orderConditions = `in`.createStringArrayList()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
        dest.writeStringValueMap(switchDataConditions)
        dest.writeStringList(orderConditions)
    }

    companion object {
        const val NAME = "delivery_row_component"

        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryRowDTO> = ParcelableCreatorFactory(
            21
        )
    }
}
