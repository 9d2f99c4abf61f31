/*
 * Rejects input longer than a limit that is read from the parcel as a Double after the shared
 * fields.
 */
package com.tortadex.driver.model.components.constraints

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ParcelableCreatorFactory
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class MaxLengthConstraint constructor(parcel: Parcel) :
    ComponentConstraint(parcel) {

    companion object {
        const val TYPE = "max_length"

        @JvmField
        val CREATOR: Parcelable.Creator<MaxLengthConstraint> = ParcelableCreatorFactory(11)
    }

    /**
     * This is written back with writeDouble in the same position it was read from.
     */
    private val value = parcel.readDouble()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        with(dest) {
            writeDouble(value)
        }
    }

    override fun validate(value: String?): String? {
        // Null or empty input always passes. With a limit of 10.0, an 11-character input gives 11
        // <= 10.0, which is false, so errorMessage is returned.
        return if (value.isNullOrEmpty() || value.length <= this.value) {
            null
        } else {
            errorMessage
        }
    }

    override fun toString(): String {
        return "MaxLengthConstraint(value=$value)" + super.toString()
    }
}
