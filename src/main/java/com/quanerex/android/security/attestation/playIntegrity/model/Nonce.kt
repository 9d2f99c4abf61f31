/*
 * Wraps a nonce string read from the key token, which PiToken nests under nonce.
 */
package com.quanerex.android.security.attestation.playIntegrity.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
internal class Nonce(
    @SerializedName(TOKEN)
    val token: String
) : Parcelable {

    companion object {
        private const val TOKEN = "token"
    }

}
