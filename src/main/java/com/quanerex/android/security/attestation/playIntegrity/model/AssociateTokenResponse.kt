/*
 * Reads the link_seed object from a reply. Because linkSeed is nullable, a reply without that key
 * yields null instead of failing.
 */
package com.quanerex.android.security.attestation.playIntegrity.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
internal class AssociateTokenResponse(
    @SerializedName(LINK_SEED)
    val linkSeed: LinkSeed?
) : Parcelable {

    companion object {
        private const val LINK_SEED = "link_seed"
    }

}
