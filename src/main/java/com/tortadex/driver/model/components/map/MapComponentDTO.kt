/*
 * Wraps a MapComponentDataDTO payload on top of the base component fields and round-trips both
 * through a Parcel, with the shared ComponentCreator rebuilding it under code 2.
 */
package com.tortadex.driver.model.components.map

import android.os.Parcel
import android.os.Parcelable

import com.tortadex.driver.model.components.loading.ComponentCreator
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class MapComponentDTO : ComponentDTO<MapComponentDataDTO> {

    /**
     * The base constructor consumes its own fields first, so data is read only after it, mirroring
     * the order in writeToParcel.
     */
    constructor(parcel: Parcel) : super(parcel) {
        data = parcel.readParcelable(MapComponentDataDTO::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
    }

    override fun toString(): String {
        return "MapComponentDTO(data='$data') ${super.toString()}"
    }

    companion object {
        @JvmField
        val CREATOR = ComponentCreator<MapComponentDTO>(2) as Parcelable.Creator<MapComponentDTO>
        const val NAME = "map_component"
    }
}
