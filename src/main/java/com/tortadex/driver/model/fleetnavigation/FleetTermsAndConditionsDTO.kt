/*
 * Fleet terms event data that extends the base event name with three nullable strings:
 * acceptConnection, notAcceptConnection and companyName. The parcel layout is the inherited event
 * name first, then these three strings in declaration order.
 */
package com.tortadex.driver.model.fleetnavigation

import android.os.Parcel
import com.tortadex.driver.model.components.textfield.ComponentParcelCreator
import com.tortadex.driver.model.customevent.CustomEventDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class FleetTermsAndConditionsDTO(
    parcel: Parcel
) : CustomEventDataDTO(parcel) {

    private val acceptConnection: String? = parcel.readString()
    private val notAcceptConnection: String? = parcel.readString()
    private val companyName: String? = parcel.readString()

    /**
     * super must run first because the constructor reads the base name before these fields;
     * writing them earlier would shift every value by one slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(acceptConnection)
        parcel.writeString(notAcceptConnection)
        parcel.writeString(companyName)
    }

    override fun toString(): String =
        "FleetTermsAndConditionsDTO(" +
            "acceptConnection=$acceptConnection, " +
            "notAcceptConnection=$notAcceptConnection, " +
            "companyName=$companyName" +
        ")"

    companion object {
        const val NAME = "fleet_term_and_conditions"
        @JvmField
        val CREATOR = ComponentParcelCreator<FleetTermsAndConditionsDTO>(19)
    }
}
