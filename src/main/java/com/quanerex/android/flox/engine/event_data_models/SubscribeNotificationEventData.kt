package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/** Data of "subscribe_notification": the events the brick performs when the notification is posted. */
@Model
class SubscribeNotificationEventData(
    val brickId: String?,
    val name: String?,
    val events: List<FloxEvent<*>>?
) : Serializable
