package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of "unsubscribe_notification": the brick and the notification name. */
@Model
class NotificationEventData(
    val brickId: String?,
    val name: String?
) : Serializable
