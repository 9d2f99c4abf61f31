package com.quanerex.android.addresses.core.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Who receives at an address, and their phone. */
@Model
data class ContactInfoModel(
    val name: String? = null,
    val phone: String? = null
) : Serializable
