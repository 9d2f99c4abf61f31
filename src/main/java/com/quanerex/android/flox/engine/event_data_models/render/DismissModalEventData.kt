package com.quanerex.android.flox.engine.event_data_models.render

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of "dismiss_modal": the brick whose modal is closed. */
@Model
class DismissModalEventData(val brickId: String?) : Serializable
