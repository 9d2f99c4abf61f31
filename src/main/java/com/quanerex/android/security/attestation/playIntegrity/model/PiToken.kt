/*
 * Pairs a generate flag with a Nonce, read from the keys generate and nonce. It appears under
 * pi_token in TokenCreatedResponse.
 */
package com.quanerex.android.security.attestation.playIntegrity.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
internal class PiToken(
    @SerializedName(GENERATE)
    val generate: Boolean,
    @SerializedName(NONCE)
    val nonce: Nonce
) : Parcelable {

    companion object {
        private const val GENERATE = "generate"
        private const val NONCE = "nonce"
    }

}
