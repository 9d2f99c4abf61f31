package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/** Data of the "addresses_event" brick: events kept to be performed later by id. */
@Model
data class EventBrickData(
    val events: List<FloxEvent<*>>? = null
) : Serializable
