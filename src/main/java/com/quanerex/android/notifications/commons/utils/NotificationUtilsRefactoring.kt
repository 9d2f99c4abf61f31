/*
 * Two static helpers for building notifications. One loads a thumbnail bitmap for a URL through
 * NotificationUtils and crops it with RoundedTransformation. The other chooses PendingIntent flags
 * from the requested mutability and the device API level.
 */
package com.quanerex.android.notifications.commons.utils

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils

open class NotificationUtilsRefactoring {

    companion object {
        @JvmStatic
        @Suppress("TooGenericExceptionCaught")
        fun getRoundedBitmapFromUrl(
            context: Context,
            url: String?
        ): Bitmap? {
            // A null or empty URL returns null at once, so no image load is started.
            if (TextUtils.isEmpty(url)) {
                return null
            }

            val bitmap =
                NotificationUtils.with(context).getBitmapForNotification("thumbnail", url)

            return RoundedTransformation().getCroppedBitmap(bitmap)
        }

        fun getPendingIntentFlags(isMutable: Boolean): Int {
            // FLAG_MUTABLE only exists from Android S (API 31); otherwise the intent is immutable
            return when {
                isMutable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                    // Both branches keep FLAG_UPDATE_CURRENT, so a matching existing PendingIntent
                    // has its extras replaced rather than kept.
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                }
                else -> {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                }
            }
        }
    }
}
