/*
 * Schedules, cancels and checks alarm-clock alarms that broadcast to AlarmBroadcastReceiver. Every
 * method builds the receiver intent with the same component and action. The system matches
 * PendingIntents by request code and intent identity while ignoring extras, so one request code
 * names one alarm across setScheduleAlarm, cancelAlarm and isAlarmRunning. Scheduling also sends
 * an analytics event saying whether exact alarms were granted, denied or not permission-gated on
 * this Android version.
 */
package com.quanerex.android.notifications.alarms

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.notifications.broadcastreceivers.AlarmBroadcastReceiver
import com.quanerex.android.notifications.types.AbstractNotification

internal object ScheduleAlarmManager {

    private const val PATH_GRANT = "/permissions/exact_alarm/grant"
    private const val PATH_DENY = "/permissions/exact_alarm/deny"
    private const val PATH_UNAVAILABLE = "/permissions/exact_alarm/unavailable"

    private fun getAlarmIntent(context: Context, extras: Map<String, String> = mapOf()): Intent {
        return Intent(context, AlarmBroadcastReceiver::class.java).apply {
            action = "com.quanerex.notifications.ACTION_FIRED"
            extras.forEach { (key, value) -> putExtra(key, value) }
        }
    }

    private fun trackEvent(path: String, context: Context) {
        val deviceId = MobileDeviceProfileSession.getDeviceId(context)

        val properties = mapOf<String, Any?>(
            "device_id" to deviceId
        )

        MelidataCore
            .newEventTrack(path)
            .withData(properties)
            .send()
    }

    /**
     * Builds the matching PendingIntent with FLAG_UPDATE_CURRENT, which creates one if none
     * existed. It then cancels both the PendingIntent and any alarm registered with it.
     */
    internal fun cancelAlarm(context: Context, requestCode: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent: PendingIntent? =
            getIntentToScheduleTheAlarm(context, requestCode, getAlarmIntent(context))
        alarmIntent?.cancel()
        alarmManager.cancel(alarmIntent)
    }

    /**
     * FLAG_NO_CREATE makes the lookup return null instead of creating a PendingIntent when no
     * match exists.
     */
    fun isAlarmRunning(context: Context, requestCode: Int, scheduleId: String): Boolean {
        val intent: Intent = getAlarmIntent(context)
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE
        ) != null
    }

    internal fun setScheduleAlarm(context: Context, milliSeconds: Long, notification: AbstractNotification) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val extras = mapOf(
            "schedule_id" to notification.scheduleId
        )
        val alarmIntent: PendingIntent? = getIntentToScheduleTheAlarm(
            context,
            notification.scheduleRequestCode,
            getAlarmIntent(context, extras)
        )
        // The trigger time is the current wall-clock time plus the delay. For example, a delay of
        // 60000 ms fires one minute after this call.
        val clockInfo = AlarmManager.AlarmClockInfo(System.currentTimeMillis() + milliSeconds, alarmIntent)

        // From Android 12 on, exact alarms need permission. Without it, only the deny event is
        // tracked and nothing is scheduled, while older versions always schedule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                trackEvent(PATH_GRANT, context)
                alarmManager.setAlarmClock(clockInfo, alarmIntent)
            } else {
                trackEvent(PATH_DENY, context)
            }
        } else {
            trackEvent(PATH_UNAVAILABLE, context)
            alarmManager.setAlarmClock(clockInfo, alarmIntent)
        }
    }

    /**
     * FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so
     * rescheduling with the same request code carries the new schedule_id.
     */
    private fun getIntentToScheduleTheAlarm(context: Context, requestCode: Int, intent: Intent): PendingIntent? {
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
