package com.quanerex.android.flox.engine.flox_models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** A button of an error or snackbar: its text and the events a tap performs. */
@Model
class Action(builder: ActionBuilder) : Serializable {
    val text: String? = builder.title
    val events: List<FloxEvent<*>>? = builder.items
}
