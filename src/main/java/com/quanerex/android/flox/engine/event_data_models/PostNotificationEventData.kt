package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of "post_notification": the notification name and the data sent with it. */
@Model
class PostNotificationEventData(
    val name: String?,
    val notificationData: Map<String, Any?>?
) : Serializable
