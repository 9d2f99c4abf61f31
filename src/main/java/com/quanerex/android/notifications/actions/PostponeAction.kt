/*
 * Offers the button only for scheduled notifications, and routes its tap to
 * NotificationContentHandler. There, onActionSelected removes the tray entry and works out a new
 * UTC time "postpone_time" seconds ahead. It writes that time as text into scheduleDate, then
 * hands the same notification to the schedule manager. It does not open the notification's content
 * as the base behaviour would.
 */
package com.quanerex.android.notifications.actions

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.notifications.NotificationsServiceLocator
import com.quanerex.android.notifications.handlers.NotificationContentHandler
import com.quanerex.android.notifications.managers.DismissNotificationManager
import com.quanerex.android.notifications.types.AbstractNotification
import com.quanerex.android.notifications.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Button that takes a scheduled notification out of the tray and schedules it again
 * "postpone_time" seconds later (an hour when the entry is missing).
 */
class PostponeAction : AbstractNotificationAction {

    constructor(action: Map<String, String>) : super(action)

    private constructor(parcel: Parcel) : super(parcel)

    override fun createIntent(context: Context, notification: AbstractNotification): Intent? {
        // Without a scheduleId the intent is null, so the base class builds no button.
        if (notification.scheduleId.isNullOrEmpty()) {
            return null
        }
        return Intent(context, NotificationContentHandler::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    override fun onActionSelected(context: Context, notification: AbstractNotification) {
        DismissNotificationManager.with(context).dismissNotification(notification.notificationId)
        // "600" gives 600 seconds. A missing or non-numeric value, such as "10m", gives 3600.
        val seconds = values["postpone_time"]?.toIntOrNull() ?: DEFAULT_POSTPONE_SECONDS
        // A null date ends the method here, after the dismiss above and without any rescheduling.
        val date = DateUtils.addSeconds(DateUtils.getCurrentUtcDate(), seconds) ?: return
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
        // Without this line the device's zone would be used. With UTC, the XXX part prints "Z" as
        // the offset.
        format.timeZone = TimeZone.getTimeZone("UTC")
        notification.scheduleDate = format.format(date)
        // This runs only after scheduleDate holds the new time, and it passes the same
        // notification object.
        NotificationsServiceLocator.getNotificationManager().scheduleNotificationManager
            .scheduleNotification(context, notification)
    }

    companion object CREATOR : Parcelable.Creator<PostponeAction> {
        private const val DEFAULT_POSTPONE_SECONDS = 3600

        override fun createFromParcel(parcel: Parcel) = PostponeAction(parcel)
        override fun newArray(size: Int) = arrayOfNulls<PostponeAction>(size)
    }
}
