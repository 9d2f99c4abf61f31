/*
 * Describes a visited delivery-row component whose data is a DeliveryRowVisitedDataDTO, plus
 * switch conditions keyed by string and a list of order-condition strings. Everything travels by
 * Parcel: the ComponentDTO constructor reads the base fields, then init reads data, the condition
 * map and the list in exactly the order writeToParcel writes them.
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
class DeliveryRowVisitedDTO constructor(`in`: Parcel) :
    ComponentDTO<DeliveryRowVisitedDataDTO>(`in`) {
    val switchDataConditions: HashMap<String, SwitchDataConditionDTO<DeliveryRowVisitedDataDTO>>?
    val orderConditions: ArrayList<String>?

    init {
        // data belongs to the base class; it is read right after the base fields because
        // writeToParcel writes it right after super.writeToParcel.
        data = `in`.readParcelable(DeliveryRowVisitedDataDTO::class.java.classLoader)
        // A size of 0 stands for a null map
        val size = `in`.readInt()
        // An empty map therefore reads back as null, so callers see null rather than an empty map.
        switchDataConditions = if (size == 0) {
            null
        } else {
            val map = HashMap<String, SwitchDataConditionDTO<DeliveryRowVisitedDataDTO>>(size)
            for (i in 0 until size) {
                val key = `in`.readString()
                if (key != null) {
                    // The generic argument is erased at run time, so this cast only checks that
                    // the value is a SwitchDataConditionDTO.
                    map[key] =
                        `in`.readValue(SwitchDataConditionDTO::class.java.classLoader) as SwitchDataConditionDTO<DeliveryRowVisitedDataDTO>
                }
            }
            map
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
        const val NAME = "delivery_row_visited_component"

        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryRowVisitedDTO> = ParcelableCreatorFactory(25)
    }
}
