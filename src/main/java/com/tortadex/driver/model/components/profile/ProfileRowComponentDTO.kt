/*
 * Wraps a ProfileRowComponentDataDTO as the data of a ComponentDTO: the base constructor reads the
 * shared fields first, then the init block reads the nested data, and writeToParcel writes in that
 * same order.
 */
package com.tortadex.driver.model.components.profile

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.loading.ComponentCreator
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ProfileRowComponentDTO constructor(parcel: Parcel) : ComponentDTO<ProfileRowComponentDataDTO>(parcel) {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileRowComponentDTO> = ComponentCreator<ProfileRowComponentDTO>(10)
        const val NAME: String = "profile_row_component"
    }

    init {
        data = parcel.readParcelable<ProfileRowComponentDataDTO>(ProfileRowComponentDataDTO::class.java.classLoader)
    }

    override
     fun writeToParcel(dest: Parcel, flags: Int) {
        // super must come before the data, mirroring the constructor, or every later read would be
        // misaligned.
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
    }

}
