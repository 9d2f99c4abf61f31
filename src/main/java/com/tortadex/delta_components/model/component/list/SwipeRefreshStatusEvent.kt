package com.tortadex.delta_components.model.component.list

import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.delta_components.model.event.ComponentEventType
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Event payload for SWIPE_REFRESH_STATUS component events.
 * This event sets whether swipe-to-refresh is shown as refreshing.
 */
@ComponentEventType(eventType = "SWIPE_REFRESH_STATUS")
@Model
data class SwipeRefreshStatusEvent(val isRefreshing: Boolean) : ComponentEvent(
    "SWIPE_REFRESH_STATUS"
)
