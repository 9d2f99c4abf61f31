/*
 * Carries one profile row's title, hint, badge title and tappable flag through a Parcel. Property
 * initializers read in declaration order after ComponentDataDTO's constructor, and writeToParcel
 * writes the same fields in the same order after super.
 */
package com.tortadex.driver.model.components.profile

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.loading.ComponentCreator
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ProfileRowComponentDataDTO constructor(parcel: Parcel) : ComponentDataDTO(parcel) {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileRowComponentDataDTO> = ComponentCreator<ProfileRowComponentDataDTO>(11)
    }

    /**
     * Reads run in declaration order, so reordering these properties changes the parcel layout and
     * must be matched in writeToParcel.
     */
    val title: String? = parcel.readString()

    val hint: String? = parcel.readString()

    val badgeTitle: String? = parcel.readString()

    // Stored as a single byte, matching writeToParcel
    val tappable: Boolean = parcel.readByte() != 0.toByte()

    override fun toString(): String {
        return "ProfileRowComponentDataDTO(title=$title, hint=$hint, badgeTitle=$badgeTitle, tappable=$tappable)${super.toString()}"
    }

    override
     fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(title)
        dest.writeString(hint)
        dest.writeString(badgeTitle)
        dest.writeByte(if (tappable) 1.toByte() else 0.toByte())
    }

}
