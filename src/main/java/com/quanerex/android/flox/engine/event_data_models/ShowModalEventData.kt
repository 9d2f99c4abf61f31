package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of "show_modal": the brick shown in the modal, its title and type ("card", "full"). */
@Model
class ShowModalEventData(builder: ShowModalEventDataBuilder) : Serializable {
    val brickId: String? = builder.brickId
    val title: String? = builder.title
    val type: String? = builder.type
}
