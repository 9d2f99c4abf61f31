/*
 * Rejects null or empty input when the flag read from the parcel is set. When the flag is cleared,
 * every input passes.
 */
package com.tortadex.driver.model.components.constraints

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ParcelableCreatorFactory
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class RequiredConstraint constructor(parcel: Parcel) :
    ComponentConstraint(parcel) {

    companion object {
        const val TYPE = "required"

        @JvmField
        val CREATOR: Parcelable.Creator<RequiredConstraint> = ParcelableCreatorFactory(14)
    }

    /**
     * The flag is stored as one byte, and any non-zero value means true. writeToParcel writes 1 or
     * 0 back in the same position.
     */
    private val value = (parcel.readByte() != 0.toByte())

    override fun validate(value: String?): String? {
        // Only emptiness counts here, so an input of "  " passes.
        return if (this.value && value.isNullOrEmpty()) {
            errorMessage
        } else {
            null
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        with(dest) {
            writeByte(if (value) 1 else 0)
        }
    }

    override fun toString(): String {
        return "RequiredConstraint(value=$value)" + super.toString()
    }

}
