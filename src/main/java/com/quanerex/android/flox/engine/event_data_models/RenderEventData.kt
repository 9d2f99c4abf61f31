package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of "render" and "present": the brick shown as a new screen. */
@Model
class RenderEventData @JvmOverloads constructor(var brickId: String? = null) : Serializable
