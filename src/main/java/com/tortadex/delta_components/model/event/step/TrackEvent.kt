package com.tortadex.delta_components.model.event.step

import com.tortadex.delta_components.model.event.track.TracksDefinitionModel
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Represents a tracking event within a specific step of the application flow.
 *
 * This class encapsulates the tracking configuration, along with optional
 * parameterized keys for enriching the event data.
 *
 * @property track The definition of the tracking event.
 * @property extraDataKeys Optional key-value map containing additional metadata to be included in the tracking event.
 */
@StepEventType(eventType = "TRACK_EVENT")
@Model
data class TrackEvent(
    val track: TracksDefinitionModel,
    val extraDataKeys: Map<String, String>? = null
) : StepEvent("TRACK_EVENT")
