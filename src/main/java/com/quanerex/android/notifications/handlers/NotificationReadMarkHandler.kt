/*
 * Marks a news notification as read on the server without blocking the caller. If the id is
 * non-empty and c.y() gives a non-null value, a coroutine on the injected dispatcher (IO by
 * default) passes that value through NotificationUtils.getAccessTokenWithBearer. It then calls
 * putReadMark with ReadMarkBody(true, true, deviceId) and closes the response body. The caller
 * gets no result or error back.
 */
package com.quanerex.android.notifications.handlers

import android.text.TextUtils
import com.facebook.imagepipeline.nativecode.c
import com.quanerex.android.notifications.api.NotificationsAPI
import com.quanerex.android.notifications.api.models.ReadMarkBody
import com.quanerex.android.notifications.commons.utils.NotificationUtils
import java.util.Objects
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationReadMarkHandler(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {

    /**
     * One scope is shared by every call on this handler, so requests from repeated calls run
     * concurrently.
     */
    private var scope = CoroutineScope(dispatcher)

    private val coroutineExceptionHandler = CoroutineExceptionHandler { context, exception ->
        exception.stackTraceToString()
        Objects.toString(context)
    }

    fun updateReadMark(notificationApi: NotificationsAPI, newsId: String?, deviceId: String?) {
        // A null or empty newsId makes the call do nothing.
        if (!TextUtils.isEmpty(newsId)) {
            val accessToken = c.y()
            // A null value from c.y() also skips the request entirely.
            accessToken?.let {
                scope.launch(coroutineExceptionHandler) {
                    // Any Throwable from building the token or the call yields null, so there is no
                    // body to close. Other failures in the coroutine reach coroutineExceptionHandler.
                    val response = try {
                        val bearedValue = NotificationUtils.getAccessTokenWithBearer(it)
                        // newsId cannot be null here because the emptiness check above rejects
                        // null.
                        notificationApi.putReadMark(newsId!!, bearedValue, ReadMarkBody(true, true, deviceId))
                    } catch (ex: Throwable) {
                        null
                    }
                    // Closing the body releases the response, and a null response or a null body
                    // is skipped.
                    response?.body()?.close()
                }
            }
        }
    }

    companion object {
        private const val TAG = "NotificationReadMarkHandler"
    }
}
