/*
 * Passes only when the input and comparableValue are both non-empty and equal, with case counted.
 * comparableValue comes from the parcel or from the last validateAgainst call. That call
 * overwrites it, which also changes what writeToParcel stores.
 */
package com.tortadex.driver.model.components.constraints

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ParcelableCreatorFactory
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class MatchConstraint constructor(parcel: Parcel) :
    ComponentConstraint(parcel) {

    companion object {
        const val TYPE = "match"

        @JvmField
        val CREATOR: Parcelable.Creator<MatchConstraint> = ParcelableCreatorFactory(10)
    }

    val value = parcel.readString()
    private var comparableValue = parcel.readString()

    override fun validate(value: String?): String? {
        // ignoreCase is false, so "abc" checked against "ABC" returns errorMessage.
        return if (value.isNullOrEmpty().not() && comparableValue.isNullOrEmpty()
                .not() && comparableValue.equals(value, false)
        ) {
            null
        } else {
            errorMessage
        }
    }

    /**
     * This replaces comparableValue before validating, so a later plain validate call also
     * compares against comparableText.
     */
    fun validateAgainst(fieldText: String, comparableText: String): String? {
        this.comparableValue = comparableText
        return validate(fieldText)
    }

    override fun toString(): String {
        return "MatchConstraint(value=$value, comparableValue=$comparableValue)" + super.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        with(dest) {
            writeString(value)
            writeString(comparableValue)
        }
    }
}
