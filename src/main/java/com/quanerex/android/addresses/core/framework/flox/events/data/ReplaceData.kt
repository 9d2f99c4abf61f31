package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * A brick data template whose "{key}" placeholders are filled from a response, a brick or a
 * default, as each [Replacement] says.
 */
@Model
data class ReplaceData(
    val data: Any? = null,
    val replacements: Map<String, Replacement>? = null
) : Serializable {

    /**
     * Where a placeholder's value comes from: a dot path in the response ([source]), else the
     * brick [brickId], else [default]; [mapper] reshapes each value.
     */
    @Model
    data class Replacement(
        val source: String? = null,
        val brickId: String? = null,
        val default: Any? = null,
        val mapper: ReplaceData? = null
    ) : Serializable
}
