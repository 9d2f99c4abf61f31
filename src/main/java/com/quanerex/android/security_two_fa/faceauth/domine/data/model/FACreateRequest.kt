/*
 * Create request pairing an optional attestation token with the serialized request body.
 */
package com.quanerex.android.security_two_fa.faceauth.domine.data.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FACreateRequest (
    val attestationToken: String?,
    val body: FACreateRequestBody
)
