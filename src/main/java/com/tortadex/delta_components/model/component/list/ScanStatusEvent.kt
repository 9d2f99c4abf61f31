package com.tortadex.delta_components.model.component.list

import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Event payload for SCAN_STATUS component events.
 * This event is used to enable or disable scanning.
 */
@ComponentEventType(eventType = "SCAN_STATUS")
@Model
data class ScanStatusEvent(val isEnabled: Boolean) : ComponentEvent(
    "SCAN_STATUS"
)
