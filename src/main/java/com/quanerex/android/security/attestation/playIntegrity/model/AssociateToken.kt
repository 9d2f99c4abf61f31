/*
 * Pairs an attest token with a piToken string, which snake_case naming serializes as attest_token
 * and pi_token.
 */
package com.quanerex.android.security.attestation.playIntegrity.model

import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
internal data class AssociateToken(
    private val attestToken: String,
    private val piToken: String,
) : Parcelable
