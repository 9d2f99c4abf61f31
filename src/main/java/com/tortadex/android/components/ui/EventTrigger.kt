package com.tortadex.android.components.ui

/**
 * Internal representation for the component events.
 * Events has 3 variables, the id of the component that throw the event,
 * the id of the event passed or triggered, and the extras passed by the event.
 */
data class EventTrigger(
    val componentId: String,
    val eventId: String,
    val extras: Map<String, Any>?
)
