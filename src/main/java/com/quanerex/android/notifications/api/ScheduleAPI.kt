/*
 * Retrofit endpoint that fetches a scheduled notification's display status by schedule id.
 */
package com.quanerex.android.notifications.api

import retrofit2.http.GET
import retrofit2.http.Path

internal interface ScheduleAPI {
    @GET("/news/schedule/{schedule_id}")
    suspend fun notificationScheduledIsDisplayable(@Path("schedule_id") scheduleId: String): ScheduleStatusDTO
}
