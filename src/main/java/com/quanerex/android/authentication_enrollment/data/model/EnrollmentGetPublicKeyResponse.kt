/*
 * Holds a public key and its kid, parsed from the JSON keys public_key and kid. Both properties
 * are private, so callers read them through the two getters, and the object can be written to an
 * Android Parcel.
 */
package com.quanerex.android.authentication_enrollment.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.authchallenges.phonevalidation.data.model.ParcelableFactory
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class EnrollmentGetPublicKeyResponse(
    @SerializedName("public_key") private val publicKey: String,
    @SerializedName("kid") private val kid: String
) : Parcelable {

    fun getKid() = kid
    fun getPublicKey() = publicKey

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnrollmentGetPublicKeyResponse> = ParcelableFactory(13)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes publicKey before kid, and the parcel has to be read back in that same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(publicKey)
        writeString(kid)
        // The with block returns its last value, so this Unit makes writeToParcel return Unit.
        Unit
    }
}
