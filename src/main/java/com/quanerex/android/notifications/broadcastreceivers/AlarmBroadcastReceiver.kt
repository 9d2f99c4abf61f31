/*
 * Routes system broadcasts to the schedule notification manager from the service locator. A fired
 * alarm shows the schedule named by its extra, with "alarm_manager" as the source string. Boot,
 * package replacement, timezone and locale changes make the manager re-check the scheduled
 * notifications.
 */
package com.quanerex.android.notifications.broadcastreceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quanerex.android.notifications.NotificationsServiceLocator

/**
 * Broadcast to receive alarms from [android.app.AlarmManager].
 */
class AlarmBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored, because the when has no else branch.
        when (intent.action) {
            "com.quanerex.notifications.ACTION_FIRED" -> {
                // Null when the extra is missing, and it is passed on unchanged.
                val idSchedule = intent.getStringExtra("schedule_id")
                NotificationsServiceLocator.getNotificationManager()
                    .scheduleNotificationManager
                    .showSchedule(context, idSchedule, "alarm_manager")
            }

            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED,
            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_LOCALE_CHANGED -> {
                NotificationsServiceLocator.getNotificationManager()
                    .scheduleNotificationManager
                    .checkStatusOfNotificationsScheduled(context)
            }
        }
    }

}
