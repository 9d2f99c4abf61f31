/*
 * Adds a list of decode formats to ComponentDataDTO for parcel transport. The list is read right
 * after the base fields and written by writeToParcel right after super, which keeps both sides
 * aligned.
 */
package com.tortadex.driver.model.components.scanner

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.loading.ComponentCreator
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ScannerComponentDataDTO constructor(parcel: Parcel) : ComponentDataDTO(parcel) {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ScannerComponentDataDTO> = ComponentCreator<ScannerComponentDataDTO>(16)
    }

    /**
     * readList appends into a fresh ArrayList, so an empty parceled list yields an empty list
     * rather than null.
     */
    val decodeFormats: List<String> = ArrayList<String>().also { parcel.readList(it, String::class.java.classLoader) }

    override fun toString(): String {
        return "ScannerComponentDataDTO{} ${super.toString()}"
    }

    override
     fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(decodeFormats)
    }

}
