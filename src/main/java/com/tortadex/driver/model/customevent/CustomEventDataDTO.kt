/*
 * Event-data type that adds no fields of its own: its parcel form is exactly the inherited event
 * name, and subclasses append their fields after it.
 */
package com.tortadex.driver.model.customevent

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.util.customevents.rtt.model.RealTimeTrackingEventDataDTO
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.commons.serialization.annotations.SubType
import com.quanerex.android.commons.serialization.annotations.SubTypes
import com.quanerex.android.commons.serialization.annotations.TypeInfo
import com.tortadex.driver.model.components.textfield.ComponentParcelCreator

/**
 * Declares the subtype real_time_tracking_create as RealTimeTrackingEventDataDTO, with id as the
 * type property and this class as the default.
 */
@SubTypes(SubType(name = "real_time_tracking_create", value = RealTimeTrackingEventDataDTO::class))
@TypeInfo(property = "id", defaultImpl = CustomEventDataDTO::class)
@Model
open class CustomEventDataDTO(
    parcel: Parcel
): CustomEventBaseDataDTO(parcel) {
    /**
     * Each concrete class needs its own CREATOR field, because Android looks it up on the exact
     * class being unparceled.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomEventDataDTO> = ComponentParcelCreator(17)
    }
}
