/*
 * Rejects non-empty input that the pattern read from the parcel does not match in full.
 */
package com.tortadex.driver.model.components.constraints

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ParcelableCreatorFactory
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class RegExConstraint constructor(parcel: Parcel) :
    ComponentConstraint(parcel) {

    companion object {
        const val TYPE = "regex"

        @JvmField
        val CREATOR: Parcelable.Creator<RegExConstraint> = ParcelableCreatorFactory(13)
    }

    private val value = parcel.readString()

    override fun validate(value: String?): String? {
        // A null pattern or empty input passes. Otherwise the pattern is compiled on every call
        // and must match the whole string, so the pattern "\\d+" rejects "12a". An invalid pattern
        // makes the Regex constructor throw PatternSyntaxException.
        return if (this.value != null && !value.isNullOrEmpty()
                && Regex(this.value).matches(value).not()
        ) {
            errorMessage
        } else {
            null
        }
    }

    override fun toString(): String {
        return "RegExConstraint(value=$value)" + super.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        with(dest) {
            writeString(value)
        }
    }
}
