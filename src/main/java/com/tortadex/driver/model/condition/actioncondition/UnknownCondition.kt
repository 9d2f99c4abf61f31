/*
 * A parcelable placeholder that reads and writes nothing, so creating it from a parcel consumes no
 * bytes. ActionConditionDTO names it as the default implementation.
 */
package com.tortadex.driver.model.condition.actioncondition

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class UnknownCondition(parcel: Parcel) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        const val NAME = "location_condition"

        @JvmField
        val CREATOR: Parcelable.Creator<UnknownCondition> = object : Parcelable.Creator<UnknownCondition> {
            override fun createFromParcel(p: Parcel): UnknownCondition = UnknownCondition(
                p
            )

            override fun newArray(size: Int): Array<UnknownCondition?> = arrayOfNulls(size)
        }
    }
}
