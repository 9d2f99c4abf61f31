/*
 * Parcels a component whose payload is a WarningComponentDataDTO. The base ComponentDTO
 * constructor reads its own fields first, and then the init block reads the nested data
 * parcelable. writeToParcel writes in that same order, so a parcel round-trips.
 */
package com.tortadex.driver.model.components.warning

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class WarningComponentDTO constructor(parcel: Parcel) :
    ComponentDTO<WarningComponentDataDTO>(parcel) {

    /**
     * Runs after the superclass constructor, so data is read only after the base fields have been
     * consumed.
     */
    init {
        @Suppress("UNCHECKED_CAST")
        this.data = parcel.readParcelable(WarningComponentDataDTO::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
    }

    companion object {
        const val NAME = "warning_component"

        @JvmField
        val CREATOR: Parcelable.Creator<WarningComponentDTO> = object : Parcelable.Creator<WarningComponentDTO> {
            override fun createFromParcel(p: Parcel): WarningComponentDTO = WarningComponentDTO(
                p
            )

            override fun newArray(size: Int): Array<WarningComponentDTO?> = arrayOfNulls(size)
        }
    }
}
