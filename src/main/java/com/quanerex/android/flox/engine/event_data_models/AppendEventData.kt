package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import java.io.Serializable

/** Data of "append": the bricks added as children of the container brick. */
@Model
class AppendEventData(
    val containerBrickId: String?,
    val bricks: List<FloxBrick<*>>?
) : Serializable
