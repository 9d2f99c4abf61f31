/*
 * Request body for saving a public key: six private fields that Gson writes under snake_case
 * names, with no getters, and that can also be flattened to a Parcel.
 */
package com.quanerex.android.authentication_enrollment.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.authchallenges.phonevalidation.data.model.ParcelableFactory
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class EnrollmentSavePublicKeyBody(
    @SerializedName("public_key") private val publicKey: String,
    @SerializedName("session_type") private val sessionType: String,
    @SerializedName("symmetric_key") private val symmetricKey: String,
    @SerializedName("enroll_type") private val enrollType: String,
    @SerializedName("kid") private val kid: String,
    @SerializedName("tokens") private val tokens: List<String>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnrollmentSavePublicKeyBody> = ParcelableFactory(14)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the five strings first and the token list last; a reader must take them in this exact
     * order, or each value would land in the wrong field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(publicKey)
        writeString(sessionType)
        writeString(symmetricKey)
        writeString(enrollType)
        writeString(kid)
        // writeStringList stores the list length and then each element, so an empty tokens list
        // still writes a length of zero.
        writeStringList(tokens)
        Unit
    }
}
