/*
 * Carries two nullable strings for the false and true outcomes of an action condition and parcels
 * them in a fixed order.
 */
package com.tortadex.driver.model.condition.actioncondition

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ActionConditionResultDTO(parcel: Parcel) : Parcelable {

    /**
     * falseResult is read before trueResult, and writeToParcel must keep this order or the two
     * values swap on the next read.
     */
    val falseResult = parcel.readString()
    val trueResult = parcel.readString()

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(falseResult)
        dest.writeString(trueResult)
    }

    override fun toString(): String {
        return "ActionConditionResultDTO(falseResult=$falseResult, trueResult=$trueResult)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionConditionResultDTO> =
            object : Parcelable.Creator<ActionConditionResultDTO> {
                override fun createFromParcel(p: Parcel): ActionConditionResultDTO = ActionConditionResultDTO(
                    p
                )

                override fun newArray(size: Int): Array<ActionConditionResultDTO?> = arrayOfNulls(size)
            }
    }
}
