/*
 * Wraps an AssociateToken under the JSON key associate, producing a body shaped as {"associate":
 * {"attest_token": ..., "pi_token": ...}}.
 */
package com.quanerex.android.security.attestation.playIntegrity.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
internal data class AssociateTokenRequest(
    @SerializedName(ASSOCIATION)
    private val associateToken: AssociateToken
) : Parcelable {

    companion object {
        private const val ASSOCIATION = "associate"
    }

}
