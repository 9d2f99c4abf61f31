/*
 * Gson-mapped pair holding an enrollment id and its secret, both read from their JSON names.
 */
package com.quanerex.android.security_two_fa.totpinapp.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Enrollment(
    @SerializedName("enrollment_id") val enrollmentId: String,
    @SerializedName("secret") val secret: String
)
