package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import java.io.Serializable

/** Data of "update_bricks": bricks whose data replaces that of the bricks with the same ids. */
@Model
class UpdateBricksEventData(val bricks: List<FloxBrick<*>>?) : Serializable
