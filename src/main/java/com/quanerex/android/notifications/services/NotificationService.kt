package com.quanerex.android.notifications.services

import com.quanerex.android.notifications.api.NotificationsAPI
import com.quanerex.android.notifications.api.ScheduleAPI
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the clients of the notifications backend (read marks, arrivals and scheduled
 * notifications).
 */
object NotificationService {

    const val BASE_URL = "https://api.marketplace.example/"

    private fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @JvmStatic
    fun getNotificationInterface(): NotificationsAPI =
        retrofit(BASE_URL).create(NotificationsAPI::class.java)

    @JvmStatic
    internal fun getScheduleInterface(baseUrl: String): ScheduleAPI =
        retrofit(baseUrl).create(ScheduleAPI::class.java)
}
