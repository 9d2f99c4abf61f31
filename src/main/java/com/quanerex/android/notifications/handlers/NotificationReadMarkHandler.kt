package com.quanerex.android.notifications.handlers

import android.text.TextUtils
import com.facebook.imagepipeline.nativecode.c
import com.google.firebase.a
import com.quanerex.android.notifications.api.NotificationsAPI
import com.quanerex.android.notifications.api.models.ReadMarkBody
import com.quanerex.android.notifications.commons.utils.NotificationUtils
import java.util.Objects
import kotlin.d
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.b0
import kotlinx.coroutines.launch
import kotlinx.coroutines.p0

class NotificationReadMarkHandler(private val dispatcher: b0 = p0.c) {

    private var scope = a.b(dispatcher)

    private val coroutineExceptionHandler = CoroutineExceptionHandler { context, exception ->
        d.e(exception)
        Objects.toString(context)
    }

    fun updateReadMark(notificationApi: NotificationsAPI, newsId: String?, deviceId: String) {
        // A null or empty newsId does nothing, and so does a null result from c.y(); no request is
        // launched.
        if (!TextUtils.isEmpty(newsId)) {
            val accessToken = c.y()
            accessToken?.let {
                scope.launch(coroutineExceptionHandler) {
                    // Any Throwable from building the token or the call yields null, so c() is
                    // skipped. Other failures in the coroutine reach coroutineExceptionHandler.
                    val response = try {
                        val bearedValue = NotificationUtils.getAccessTokenWithBearer(it)
                        notificationApi.putReadMark(newsId, bearedValue, ReadMarkBody(true, true, deviceId))
                    } catch (ex: Throwable) {
                        null
                    }
                    response?.c()
                }
            }
        }
    }

    companion object {
        private const val TAG = "NotificationReadMarkHandler"
    }
}
