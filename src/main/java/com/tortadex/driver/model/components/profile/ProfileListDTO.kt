/*
 * Declares the profile table component as a ListDTO subtype that adds no fields of its own, so its
 * parcel layout is exactly what ListDTO reads and writes.
 */
package com.tortadex.driver.model.components.profile

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.deliverylist.ListDTO
import com.tortadex.driver.model.components.loading.ComponentCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ProfileListDTO constructor(parcel: Parcel) : ListDTO(parcel) {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileListDTO> = ComponentCreator<ProfileListDTO>(9)
        const val NAME: String = "profile_table_component"
    }

}
