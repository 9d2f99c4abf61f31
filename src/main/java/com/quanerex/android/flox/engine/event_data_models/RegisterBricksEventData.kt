package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import java.io.Serializable

/** Data of "register_bricks": the bricks added to the flox's data source. */
@Model
class RegisterBricksEventData : Serializable {
    var bricks: List<FloxBrick<*>>? = null
}
