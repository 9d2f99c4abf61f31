/*
 * Holds an attest token and its expiration, read from the key exp. The mutable active flag has no
 * SerializedName, so snake_case naming maps it to active.
 */
package com.quanerex.android.security.attestation.playIntegrity.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
internal class AttestToken(
    @SerializedName(TOKEN)
    val token: String,
    @SerializedName(EXPIRATION_DATE)
    val expirationDate: Long,
    var active: Boolean
) : Parcelable {
    companion object {
        private const val TOKEN = "token"
        private const val EXPIRATION_DATE = "exp"
    }
}
