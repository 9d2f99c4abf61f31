/*
 * Validation request pairing an optional attestation token with its request body.
 */
package com.quanerex.android.security_two_fa.faceauth.domine.data.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FAValidationRequest (
    val attestationToken: String?,
    val body: FAValidationRequestBody
)
