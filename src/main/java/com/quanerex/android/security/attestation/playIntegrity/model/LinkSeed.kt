/*
 * Holds the seed token that AssociateTokenResponse nests under the link_seed key.
 */
package com.quanerex.android.security.attestation.playIntegrity.model

import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
internal class LinkSeed(
    val token: String
) : Parcelable
