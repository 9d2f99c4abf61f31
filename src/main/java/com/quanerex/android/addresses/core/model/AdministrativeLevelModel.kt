package com.quanerex.android.addresses.core.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** One administrative level of an address (a country, state, city ...): its id and name. */
@Model
data class AdministrativeLevelModel(
    val id: String? = null,
    val name: String? = null
) : Serializable
