package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of "perform_brick_event": the event brick whose events are performed. */
@Model
data class PerformEventBrickData(val brickId: String? = null) : Serializable
