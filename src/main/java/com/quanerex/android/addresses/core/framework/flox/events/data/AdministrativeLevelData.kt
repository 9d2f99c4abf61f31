package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** An administrative level as flox events carry it: its id and name. */
@Model
data class AdministrativeLevelData(
    val id: String? = null,
    val name: String? = null
) : Serializable
