/*
 * Rejects non-empty input shorter than a limit that is read from the parcel as a Double after the
 * shared fields.
 */
package com.tortadex.driver.model.components.constraints

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ParcelableCreatorFactory
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class MinLengthConstraint constructor(parcel: Parcel) :
    ComponentConstraint(parcel) {

    companion object {
        const val TYPE = "min_length"

        @JvmField
        val CREATOR: Parcelable.Creator<MinLengthConstraint> = ParcelableCreatorFactory(12)
    }

    /**
     * This must stay the last read, to mirror the order in writeToParcel.
     */
    private val value = parcel.readDouble()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        with(dest) {
            writeDouble(value)
        }
    }

    override fun validate(value: String?): String? {
        // Null or empty input passes, so this rule never rejects an empty field. With a limit of
        // 3.0, "ab" gives 2 >= 3.0, which is false, so errorMessage is returned.
        return if (value.isNullOrEmpty() || value.length >= this.value) {
            null
        } else {
            errorMessage
        }
    }

    override fun toString(): String {
        return "MinLengthConstraint(value=$value)" + super.toString()
    }
}
