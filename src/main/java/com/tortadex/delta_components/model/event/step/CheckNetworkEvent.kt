package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Posts eventWithNetwork (NETWORK_READY when absent) if the device is online, else
 * eventWithNoNetwork (NETWORK_LOST when absent).
 */
@StepEventType(CheckNetworkEvent.EVENT_NAME)
@Model
class CheckNetworkEvent(
    val eventWithNetwork: String? = null,
    val eventWithNoNetwork: String? = null
) : StepEvent(EVENT_NAME) {
    companion object {
        const val EVENT_NAME = "CHECK_NETWORK_EVENT"
    }
}
