/*
 * Holds one nullable string id as the data for a switch data condition and parcels only that
 * string.
 */
package com.tortadex.driver.model.condition.switchdatacondition

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.condition.ConditionDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class SwitchDataConditionDataDTO(parcel: Parcel) : ConditionDataDTO(parcel) {
    val id = parcel.readString()

    /**
     * Omits super.writeToParcel, which writes nothing, so the single string stays aligned with the
     * constructor's one read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    /**
     * Appends the base class text, which is always ConditionDataDTO().
     */
    override fun toString(): String {
        return "SwitchDataConditionDataDTO(id=$id) ${super.toString()}"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwitchDataConditionDataDTO> = object : Parcelable.Creator<SwitchDataConditionDataDTO> {
            override fun createFromParcel(p: Parcel): SwitchDataConditionDataDTO = SwitchDataConditionDataDTO(
                p
            )

            override fun newArray(size: Int): Array<SwitchDataConditionDataDTO?> = arrayOfNulls(size)
        }
    }
}
