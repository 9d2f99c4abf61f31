/*
 * Schedule lookup response with the schedule id and whether to display it.
 */
package com.quanerex.android.notifications.api

internal data class ScheduleStatusDTO(
    val id: String,
    val display: Boolean
)
