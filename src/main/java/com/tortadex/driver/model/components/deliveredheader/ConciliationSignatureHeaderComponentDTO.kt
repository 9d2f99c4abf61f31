/*
 * Parcels a conciliation signature header component: the base constructor consumes its part of the
 * parcel first, then init reads the nested data object, and writeToParcel writes in that same
 * order.
 */
package com.tortadex.driver.model.components.deliveredheader

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ParcelableCreatorFactory
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ConciliationSignatureHeaderComponentDTO constructor(
    `in`: Parcel
) : ComponentDTO<ConciliationSignatureHeaderComponentDataDTO>(`in`) {

    init {
        // This must stay the first read after the base fields, matching the single write in
        // writeToParcel.
        data = `in`.readParcelable(ConciliationSignatureHeaderComponentDTO::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
    }

    companion object {
        const val NAME = "conciliation_signature_header"

        @JvmField
        val CREATOR: Parcelable.Creator<ConciliationSignatureHeaderComponentDTO> = ParcelableCreatorFactory(
            15
        )
    }
}
