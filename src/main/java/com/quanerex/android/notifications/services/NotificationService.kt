/*
 * Creates Retrofit clients for the notifications backend through RestClient, each with a Gson
 * converter, and every call builds a new client.
 */
package com.quanerex.android.notifications.services

import com.quanerex.android.notifications.api.NotificationsAPI
import com.quanerex.android.notifications.api.ScheduleAPI
import com.quanerex.android.restclient.RestClient
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the clients of the notifications backend (read marks, arrivals and scheduled
 * notifications) through the app's RestClient.
 */
object NotificationService {

    const val BASE_URL = "https://api.marketplace.example/"

    @JvmStatic
    fun getNotificationInterface(): NotificationsAPI =
        RestClient.newBuilder(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .create(NotificationsAPI::class.java)

    /**
     * A missing trailing slash is added because Retrofit base URLs must end with one: "host/api"
     * becomes "host/api/", while "host/api/" stays unchanged.
     */
    @JvmStatic
    internal fun getScheduleInterface(baseUrl: String): ScheduleAPI =
        RestClient.newBuilder(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .addConverterFactory(GsonConverterFactory.create())
            .create(ScheduleAPI::class.java)
}
