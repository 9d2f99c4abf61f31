/*
 * Parcels a signature header component: the base constructor reads its part of the parcel before
 * init reads the nested data, and writeToParcel writes in that same order.
 */
package com.tortadex.driver.model.components.deliveredheader

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ParcelableCreatorFactory
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class SignatureHeaderComponentDTO constructor(
    `in`: Parcel
) : ComponentDTO<SignatureHeaderComponentDataDTO>(`in`) {

    init {
        data = `in`.readParcelable(SignatureHeaderComponentDTO::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
    }

    companion object {
        const val NAME = "signature_header_component"

        @JvmField
        val CREATOR: Parcelable.Creator<SignatureHeaderComponentDTO> = ParcelableCreatorFactory(
            17
        )
    }
}
