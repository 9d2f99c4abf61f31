package com.quanerex.android.notifications.api

import com.quanerex.android.notifications.api.models.NotificationArrivedBody
import com.quanerex.android.notifications.api.models.ReadMarkBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Notifications API.
 */
interface NotificationsAPI {

    /**
     * Mark notification to read.
     */
    @PUT("/users/me/news/{new_id}")
    suspend fun putReadMark(
        @Path("new_id") newId: String,
        @Header("Authorization") accessToken: String,
        @Body readMarkBody: ReadMarkBody
    ): Response<ResponseBody>

    /**
     * Post a notification arrived
     */
    @POST("/news/{new_id}/arrived")
    fun notificationArrived(
        @Path("new_id") newId: String,
        @Header("Authorization") accessToken: String,
        @Body notificationsArrivedBody: NotificationArrivedBody
    ): Call<ResponseBody>

}
