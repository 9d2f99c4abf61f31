/*
 * Carries scanner decode formats and a string-to-string helper message map through a Parcel on top
 * of ComponentDataDTO. The constructor reads the format list, then a count followed by that many
 * key/value pairs. writeToParcel writes the base fields, the list and the map in exactly that
 * order.
 */
package com.tortadex.driver.model.components.scanner

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.loading.ComponentCreator
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class MLScannerComponentDataDTO constructor(parcel: Parcel) : ComponentDataDTO(parcel) {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<MLScannerComponentDataDTO> = ComponentCreator<MLScannerComponentDataDTO>(14)
    }

    /**
     * readList fills this empty ArrayList in place, appending the parcel's list entries to it.
     */
    private val decodeFormats: List<String> = ArrayList<String>().also { parcel.readList(it, String::class.java.classLoader) }

    val helperMessage: HashMap<String, String>?

    init {
        val size = parcel.readInt()
        // A count of zero yields null, so an empty map and null both read back as null; for
        // example, writing {} emits 0, and reading that back gives null.
        helperMessage = if (size != 0) {
            val map = HashMap<String, String>(size)
            for (i in 0 until size) {
                map[parcel.readString() ?: continue] = parcel.readValue(String::class.java.classLoader) as String
            }
            map
        } else {
            null
        }
    }

    override fun toString(): String {
        return "MLScannerComponentDataDTO{" +
                "helperMessage: $helperMessage" +
                ", decodeFormats: [$decodeFormats]" +
                "} ${super.toString()}"
    }

    override
    fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(decodeFormats)
        // Size first (0 for null), then key/value pairs, matching the reading constructor
        val map = helperMessage
        if (map == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(map.size)
            for ((key, value) in map) {
                dest.writeString(key)
                dest.writeValue(value)
            }
        }
    }
}
