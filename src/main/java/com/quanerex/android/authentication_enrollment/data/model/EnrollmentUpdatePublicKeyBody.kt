/*
 * Request body for updating a public key together with a tokens list. Gson writes the two private
 * fields as public_key and tokens, and the object can also be flattened to a Parcel.
 */
package com.quanerex.android.authentication_enrollment.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.authchallenges.phonevalidation.data.model.ParcelableFactory
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class EnrollmentUpdatePublicKeyBody(
    @SerializedName("public_key") private val publicKey: String,
    @SerializedName("tokens") private val tokens: List<String>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnrollmentUpdatePublicKeyBody> = ParcelableFactory(16)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The key string goes first, then the token list as a length followed by its elements. The
     * trailing Unit makes the with block return Unit.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(publicKey)
        writeStringList(tokens)
        Unit
    }
}
