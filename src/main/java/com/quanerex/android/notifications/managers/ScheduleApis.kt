package com.quanerex.android.notifications.managers

import android.content.Context
import com.quanerex.android.notifications.types.AbstractNotification

/**
 * The background services (alarm or worker) that show a scheduled notification when it is due.
 */
interface ScheduleApis {

    /** Arranges for [notification] to be shown [timeSchedule] milliseconds from now. */
    fun scheduleBackgroundServices(context: Context, notification: AbstractNotification, timeSchedule: Long)

    /** Cancels whatever was arranged for [notification]. */
    fun cancelBackgroundServices(context: Context, notification: AbstractNotification)
}
