package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import java.io.Serializable

/** Data of "reload": the bricks that replace those with the same ids. */
@Model
class ReloadEventData(val bricks: List<FloxBrick<*>>?) : Serializable
