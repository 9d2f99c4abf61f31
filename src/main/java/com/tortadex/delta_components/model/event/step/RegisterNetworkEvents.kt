package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Registers the screen's network callback, so losing and regaining the network post NETWORK_LOST and NETWORK_READY.
 */
@StepEventType(RegisterNetworkEvents.EVENT_NAME)
@Model
class RegisterNetworkEvents : StepEvent(EVENT_NAME) {
    companion object {
        const val EVENT_NAME = "REGISTER_NETWORK_EVENTS"
    }
}
