/*
 * Acknowledges a received push to the backend. create wires the service to the notifications API
 * client. send checks the payload, builds the body from the device id and the data partition's
 * free and total space, and enqueues the call without waiting. A RetryCallback carries the attempt
 * number through each re-enqueue of a cloned call, bounded by MAX_ACK_RETRIES_ATTEMPT.
 */
package com.quanerex.android.notifications.services

import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import com.facebook.imagepipeline.nativecode.c
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.notifications.api.NotificationsAPI
import com.quanerex.android.notifications.api.models.DeviceInfo
import com.quanerex.android.notifications.api.models.NotificationArrivedBody
import com.quanerex.android.notifications.commons.utils.NotificationUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Builds the service that acknowledges a received push to the backend (news/{id}/arrived).
 */
class AckNotificationServiceFactory {

    /**
     * Only the application context is kept, so the service holds no reference to an activity.
     */
    fun create(context: Context): AckNotificationService =
        AckNotificationService(context.applicationContext, NotificationService.getNotificationInterface())

    /**
     * Sends the ack of one push: only a push that carries a news id is acknowledged, and only for a
     * logged-in user. A failed call is tried again up to MAX_ACK_RETRIES_ATTEMPT times.
     */
    class AckNotificationService(private val context: Context, private val api: NotificationsAPI) {

        fun send(payload: Bundle) {
            val newsId = payload.getString("news_id")
            val accessToken = c.y()
            // An empty news id counts as missing, and either missing value ends the send with no
            // request.
            if (newsId.isNullOrEmpty() || accessToken.isNullOrEmpty()) {
                return
            }
            val body = NotificationArrivedBody(MobileDeviceProfileSession.getDeviceId(context), deviceInfo())
            api.notificationArrived(newsId, NotificationUtils.getAccessTokenWithBearer(accessToken), body)
                .enqueue(RetryCallback(0))
        }

        private fun deviceInfo(): DeviceInfo {
            val stat = StatFs(Environment.getDataDirectory().path)
            return DeviceInfo(stat.availableBytes, stat.totalBytes)
        }

        // Each instance knows its own attempt number, and the first call runs with 0.
        private class RetryCallback(private val attempt: Int) : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (!response.isSuccessful) {
                    retry(call)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                retry(call)
            }

            /**
             * With the limit at 2, attempt 0 fails and enqueues attempt 1, which fails and
             * enqueues attempt 2, which stops, so at most three requests go out. The call is
             * cloned because a Retrofit call runs only once.
             */
            private fun retry(call: Call<ResponseBody>) {
                if (attempt < MAX_ACK_RETRIES_ATTEMPT) {
                    call.clone().enqueue(RetryCallback(attempt + 1))
                }
            }
        }
    }

    private companion object {
        const val MAX_ACK_RETRIES_ATTEMPT = 2
    }
}
