package com.quanerex.android.flox.engine.event_data_models.overlay

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of "show_overlay" and "hide_overlay": the overlay brick and the container it covers. */
@Model
class OverlayEventData(
    val brickId: String?,
    val containerBrickId: String?
) : Serializable
