/*
 * Parses a reply that returns a new AttestToken under attest_token together with a PiToken under
 * pi_token. The PiToken carries that token's generate flag and Nonce.
 */
package com.quanerex.android.security.attestation.playIntegrity.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
internal class TokenCreatedResponse(
    @SerializedName(ATTEST_TOKEN)
    val attestToken: AttestToken,
    @SerializedName(PI_TOKEN)
    val piToken: PiToken
) : Parcelable {

    companion object {
        private const val ATTEST_TOKEN = "attest_token"
        private const val PI_TOKEN = "pi_token"
    }
}
