package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.addresses.core.framework.flox.events.data.conditions.Condition
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/** Data of "if": the events performed when [condition] holds, and those when it does not. */
@Model
data class IfEventData(
    val condition: Condition,
    val onTrue: List<FloxEvent<*>>? = null,
    val onFalse: List<FloxEvent<*>>? = null
) : Serializable
