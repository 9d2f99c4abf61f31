package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.Visibility
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * Data of "fade_in" and "fade_out": the brick faded, how long it takes (ms), the visibility it
 * ends with when hidden, and the events performed afterwards.
 */
@Model
data class FadeEventData(
    val brickId: String? = null,
    val duration: Long = 300L,
    val invisibilityType: Visibility = Visibility.GONE,
    val onComplete: List<FloxEvent<*>>? = null
) : Serializable
