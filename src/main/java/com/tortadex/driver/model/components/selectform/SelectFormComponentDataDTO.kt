/*
 * Holds a label, a map of input configurations keyed by string and a nested select definition.
 * These are parceled after the ComponentDataDTO fields in the order label, map, select. The map is
 * read as a count followed by key/value pairs, which writeStringValueMap must produce on the write
 * side. As a ConstraintsProvider it supplies no constraints.
 */
package com.tortadex.driver.model.components.selectform

import kotlin.jvm.internal.writeStringValueMap
import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.constraints.ConstraintsProvider
import com.tortadex.driver.model.components.form.FormComponentDataDTO
import com.tortadex.driver.model.components.loading.ComponentCreator
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class SelectFormComponentDataDTO constructor(parcel: Parcel) : ComponentDataDTO(parcel), ConstraintsProvider {

        val label: String?
        val inputConfigs: HashMap<String, FormComponentDataDTO>?
        val select: SelectComponentDataDTO?


    init {
        label = parcel.readString()
        // A count of zero leaves inputConfigs null rather than an empty map. For example, a count
        // of 2 leads to two key reads and two value reads.
        val size = parcel.readInt()
        var hashMap: HashMap<String, FormComponentDataDTO>? = null

        if (size != 0) {
            hashMap = HashMap(size)
            for (i in 0 until size) {
                val readString: String = parcel.readString() ?: continue
                // readValue uses the type tag stored with the value, and the result is cast to
                // FormComponentDataDTO. A null or differently typed value throws here.
                hashMap[readString] = parcel.readValue(FormComponentDataDTO::class.java.classLoader) as FormComponentDataDTO
            }
        }
        inputConfigs = hashMap
        select = parcel.readParcelable(SelectComponentDataDTO::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(label)
        // This must write the entry count and then each key followed by its value, matching the
        // loop in the init block.
        dest.writeStringValueMap(inputConfigs)
        dest.writeParcelable(select, flags)
    }

    /**
     * Returns an empty list, so this component adds no constraints for its callers.
     */
    override fun getConstraints(): List<Any> {
        return emptyList()
    }

    override fun toString(): String {
        return "SelectFormComponentDataDTO(label=$label, inputConfigs=$inputConfigs, select=$select)${super.toString()}"
    }
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<SelectFormComponentDataDTO> = ComponentCreator(21)
    }

}
