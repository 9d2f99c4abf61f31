package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Data of the "hidden" brick: a value the form sends under [name] without showing it, such as the
 * coordinates of the device's location, or the data of the suggestion chosen in an autocomplete
 * field.
 */
@Model
data class HiddenBrickData(
    val value: String? = null,
    val coordinates: CoordinatesData? = null,
    val name: String? = null,
    val suggestionData: Any? = null
) : Serializable
