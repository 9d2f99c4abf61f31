package com.quanerex.android.flox.engine.event_data_models.request

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/** Data of "execute_events" and "execute_events_sync": the events performed in order. */
@Model
class ExecuteEventsData(val events: List<FloxEvent<*>>?) : Serializable
