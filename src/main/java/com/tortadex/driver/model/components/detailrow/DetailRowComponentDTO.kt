/*
 * Rebuilds a detail-row component from a Parcel and writes it back out. On top of the base
 * component it adds typed row data, a string-keyed map of switch data conditions and a list of
 * order-condition strings. The init block reads these three after the base constructor has
 * consumed its own fields. writeToParcel writes them after the base write in the same order, so
 * the read and write sequences must stay aligned.
 */
package com.tortadex.driver.model.components.detailrow

import kotlin.jvm.internal.writeStringValueMap
import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ParcelableCreatorFactory
import com.tortadex.driver.model.condition.switchdatacondition.SwitchDataConditionDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model
import java.util.HashMap

@Model
class DetailRowComponentDTO(parcel: Parcel) : ComponentDTO<DetailRowComponentDataDTO>(parcel) {

    val switchDataConditions: HashMap<String, SwitchDataConditionDTO<DetailRowComponentDataDTO>>?
    val orderConditions: ArrayList<String>?

    init {
        // Read first, matching the write of data that follows the base fields in writeToParcel.
        data = parcel.readParcelable(DetailRowComponentDataDTO::class.java.classLoader)
        val dataConditionSize = parcel.readInt()

        // A count of 0 yields null rather than an empty map; when two entries share a key, put
        // keeps the later value.
        switchDataConditions = if (dataConditionSize == 0) {
            null
        } else {
            val dataConditionsMap = HashMap<String, SwitchDataConditionDTO<DetailRowComponentDataDTO>>(dataConditionSize)
            for (i in 0 until dataConditionSize) {
                val key = parcel.readString()
                // The value is only read when its key is present
                key?.let {
                    @Suppress("UNCHECKED_CAST")
                    val mapValue = parcel.readValue(SwitchDataConditionDTO::class.java.classLoader) as SwitchDataConditionDTO<DetailRowComponentDataDTO>
                    dataConditionsMap.put(it, mapValue)
                }
            }
            dataConditionsMap
        }

        // Android returns null here when a null list was written, so orderConditions can be null
        // whether or not the map is.
        orderConditions = parcel.createStringArrayList()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
        dest.writeStringValueMap(switchDataConditions)
        dest.writeStringList(orderConditions)
    }

    companion object {

        const val NAME = "delivery_detail_row_component"

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DetailRowComponentDTO?> =
            ParcelableCreatorFactory<DetailRowComponentDTO?>(29)
    }
}
