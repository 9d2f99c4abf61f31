/*
 * Immutable record of one fired event: its ids and a timestamp.
 */
package com.tortadex.android.components.ui

data class LastEventFired(
        val eventId: String,
        val componentId: String,
        val timestamp: Long
)
