/*
 * Accepts input only when this rule's value is "CPF" and the input is 11 characters whose last two
 * match check characters produced by g0 of g_2. Blank input is rejected, unlike the length and
 * regex rules, which let it pass.
 */
package com.tortadex.driver.model.components.constraints

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ParcelableCreatorFactory
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class DocumentFormatConstraint constructor(parcel: Parcel) :
    ComponentConstraint(parcel) {

    companion object {
        const val TYPE = "document_format"

        @JvmField
        val CREATOR: Parcelable.Creator<DocumentFormatConstraint> = ParcelableCreatorFactory(9)
    }

    /**
     * This is read after the shared fields, in the same order that writeToParcel uses.
     */
    private val value = parcel.readString()

    override fun validate(value: String?): String? {
        var isValid = true

        // Any other value leaves documentType null, so every non-blank input fails.
        val documentType = if (this.value == "CPF") com.facebook.common.disk.a.g_2 else null

        value.let {
            if (!it.isNullOrBlank()) {
                // An input of any length other than 11 fails at once. For "12345678901", the check
                // characters are "0" at index 9 and "1" at index 10. The second check character is
                // computed from "123456789" plus the first computed check character.
                isValid = if (documentType != null && it.length == 11) {
                    // Both check digits must match the ones computed from the preceding digits
                    val firstDigits = it.substring(0, 9)
                    val firstCheckDigit = documentType.g0(firstDigits)
                    it.substring(9, 10) == firstCheckDigit &&
                            it.substring(10, 11) == documentType.g0(firstDigits + firstCheckDigit)
                } else {
                    false
                }

                return if (isValid) null else errorMessage
            } else {
                return errorMessage
            }

        }
    }

    override fun toString(): String {
        return "DocumentFormatConstraint(value=$value)" + super.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        with(dest) {
            writeString(value)
        }
    }

}
