/*
 * Holds a user id, an access token and a list of envelope strings for an enrollment session. Its
 * properties are public and carry no SerializedName keys, and the whole object can be written to a
 * Parcel.
 */
package com.quanerex.android.authentication_enrollment.data.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.authchallenges.phonevalidation.data.model.ParcelableFactory
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class EnrollmentSession(
    val userId: String,
    val accessToken: String,
    val envelopes: List<String>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnrollmentSession> = ParcelableFactory(15)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Inside run the receiver is the Parcel, so this@EnrollmentSession names the session's own
        // properties. They are written as userId, then accessToken, then envelopes.
        out.run {
            writeString(this@EnrollmentSession.userId)
            writeString(this@EnrollmentSession.accessToken)
            writeStringList(this@EnrollmentSession.envelopes)
        }
    }
}
