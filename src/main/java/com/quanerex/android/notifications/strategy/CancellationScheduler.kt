package com.quanerex.android.notifications.strategy

import android.app.Application
import com.quanerex.android.notifications.NotificationsServiceLocator
import com.quanerex.android.notifications.managers.ScheduleNotificationManager

/**
 * At start-up, checks the scheduled notifications kept on the device: when the upcoming one was
 * cancelled by the backend it is dropped and the next one is scheduled; otherwise every kept
 * notification is checked (expired ones are discarded, overdue ones are shown).
 */
class CancellationScheduler(private val application: Application) {

    private val scheduleNotificationManager: ScheduleNotificationManager
        get() = NotificationsServiceLocator.getNotificationManager().scheduleNotificationManager

    suspend fun shouldCancel(): Boolean =
        !scheduleNotificationManager.shouldContinueInitAfterScheduleValidation(application)

    fun onCancel() {
        scheduleNotificationManager.getUpcomingScheduledNotification(application)?.let {
            scheduleNotificationManager.scheduleNotification(application, it)
        }
    }

    fun onContinuation() {
        scheduleNotificationManager.checkStatusOfNotificationsScheduled(application)
    }
}
