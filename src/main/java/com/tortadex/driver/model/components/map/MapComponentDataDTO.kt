/*
 * Carries a map position with an optional url, accuracy warning and indication action, flattened
 * into a Parcel and rebuilt through ComponentCreator under code 3.
 */
package com.tortadex.driver.model.components.map

import android.os.Parcel
import android.os.Parcelable

import com.tortadex.driver.model.components.action.ActionComponentDataDTO
import com.tortadex.driver.model.components.loading.ComponentCreator
import com.tortadex.driver.model.components.warning.WarningComponentDataDTO
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class MapComponentDataDTO : ComponentDataDTO {

    val url: String?
    val longitude: Double
    val latitude: Double
    val accuracyWarning: WarningComponentDataDTO?
    val indicationAction: ActionComponentDataDTO?

    constructor(parcel: Parcel) : super(parcel) {
        // Fields are read in exactly the order writeToParcel writes them, after the base class's
        // part. Reordering one side only would shift every later value.
        url = parcel.readString()

        // Both values are raw doubles, so swapping the two reads would not fail; it would silently
        // exchange the coordinates.
        longitude = parcel.readDouble()
        latitude = parcel.readDouble()

        // A null warning or action is written by writeParcelable as a null marker and comes back
        // here as null.
        accuracyWarning =
            parcel.readParcelable(WarningComponentDataDTO::class.java.classLoader)
        indicationAction =
            parcel.readParcelable(ActionComponentDataDTO::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(url)

        dest.writeDouble(longitude)
        dest.writeDouble(latitude)

        dest.writeParcelable(accuracyWarning, flags)
        dest.writeParcelable(indicationAction, flags)
    }

    override fun toString(): String {
        return "MapComponentDataDTO{url='${url}\'," +
            " longitude='${longitude}\'," +
            " latitude='${latitude}\'," +
            " accuracyWarning=$accuracyWarning," +
            " indicationAction=$indicationAction} ${super.toString()}"
    }

    companion object {
        @JvmField
        val CREATOR = ComponentCreator<MapComponentDataDTO>(3) as Parcelable.Creator<MapComponentDataDTO>
    }
}
