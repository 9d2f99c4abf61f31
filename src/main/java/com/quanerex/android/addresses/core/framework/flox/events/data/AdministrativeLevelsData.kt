package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** The administrative levels of a searched location, as flox events carry them. */
@Model
data class AdministrativeLevelsData(
    val country: AdministrativeLevelData? = null,
    val state: AdministrativeLevelData? = null,
    val city: AdministrativeLevelData? = null,
    val neighborhood: AdministrativeLevelData? = null,
    val municipality: AdministrativeLevelData? = null
) : Serializable
