/*
 * Base payload for conditions that reads and writes no fields of its own. A subclass's fields
 * therefore start at the current parcel position, and its writeToParcel may skip calling super
 * without shifting anything.
 */
package com.tortadex.driver.model.condition

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
open class ConditionDataDTO(parcel: Parcel) : Parcelable {

    final override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {}
    override fun toString(): String {
        return "ConditionDataDTO()"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConditionDataDTO> = object : Parcelable.Creator<ConditionDataDTO> {
            override fun createFromParcel(p: Parcel): ConditionDataDTO = ConditionDataDTO(p)

            override fun newArray(size: Int): Array<ConditionDataDTO?> = arrayOfNulls(size)
        }
    }
}
