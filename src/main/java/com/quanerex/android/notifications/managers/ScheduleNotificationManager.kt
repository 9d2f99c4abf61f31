/*
 * Keeps a JSON list of scheduled notifications in private shared preferences and decides when each
 * one is shown or dropped. scheduleNotification stores a new entry with a fresh request code,
 * turns its schedule date into a delay and hands it to a worker, an alarm or both.
 * cancelScheduledNotification undoes that in order: background services, stored entry, displayed
 * notification, then a discard event. showSchedule asks the schedule API on the IO dispatcher
 * whether the notification may still appear, and cancels it if not. The stored list is the shared
 * state: every write re-reads it whole and rewrites it whole.
 */
package com.quanerex.android.notifications.managers

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.notifications.NotificationsServiceLocator
import com.quanerex.android.notifications.alarms.ScheduleAlarmManager
import com.quanerex.android.notifications.api.ScheduleAPI
import com.quanerex.android.notifications.event.NotificationEvent
import com.quanerex.android.notifications.services.NotificationService
import com.quanerex.android.notifications.types.AbstractNotification
import com.quanerex.android.notifications.typeAdapters.BundleTypeAdapter
import com.quanerex.android.notifications.utils.DateUtils
import com.quanerex.android.notifications.workers.ScheduleNotificationWorker
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import com.quanerex.android.restclient.adapter.bus.entity.RequestException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

@SuppressWarnings("LargeClass", "TooManyFunctions")
class ScheduleNotificationManager internal constructor(): ScheduleApis {

    /**
     * The Bundle adapter lets Gson read and write Bundle values inside stored notifications; the
     * instance is built on first use and reused by every read and write below.
     */
    private val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(Bundle::class.java, BundleTypeAdapter())
            .create()
    }

    /**
     * Parses the whole stored string on each call, so the result is a fresh snapshot and changing
     * it does not touch storage. A missing key falls back to "", which is blank and yields an
     * empty list.
     */
    fun getNotificationListFromPrefs(context: Context): List<AbstractNotification> {
        val sharedPreference = getSharedPreferences(context)
        val listNotification = sharedPreference.getString(KEY_SCHEDULE_NOTIFICATION_LIST, "")

        if (!listNotification.isNullOrBlank()) {
            // The anonymous TypeToken subclass keeps the generic element type at runtime so Gson
            // can build the list's elements.
            val type = object : TypeToken<List<AbstractNotification>>() {}.type
            return gson.fromJson(listNotification, type)
        }

        return emptyList()
    }

    private fun getNotificationFromPrefs(
        context: Context,
        scheduleId: String
    ): AbstractNotification? {
        // saveNotificationInPrefs keeps scheduleIds unique, so the first match is the only one.
        return getNotificationListFromPrefs(context)
            .firstOrNull { it.scheduleId == scheduleId }
    }

    /**
     * Acts as an upsert: any entry with the same scheduleId is dropped, and the new one is
     * appended, so an updated entry moves to the end of the list.
     */
    private fun saveNotificationInPrefs(context: Context, notification: AbstractNotification) {
        Log2.info(TAG, "schedule_test")

        val notificationList = getNotificationListFromPrefs(context)
            .filter { it.scheduleId != notification.scheduleId }
            .toMutableList()
        notificationList.add(notification)
        val type = object : TypeToken<List<AbstractNotification>>() {}.type
        val notificationsJson = gson.toJson(notificationList, type)
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editSharedPreferences(context) {
            putString(KEY_SCHEDULE_NOTIFICATION_LIST, notificationsJson)
        }
    }

    /**
     * When no entry matches, firstOrNull gives null, remove returns false and the stored string is
     * left as it was.
     */
    private fun removeNotificationFromPrefs(context: Context, scheduleId: String) {
        val notificationList = getNotificationListFromPrefs(context).toMutableList()

        val notification = notificationList.firstOrNull { it.scheduleId == scheduleId }
        val isRemoved = notificationList.remove(notification)
        if (isRemoved) {
            val type = object : TypeToken<List<AbstractNotification>>() {}.type
            val notificationsJson = gson.toJson(notificationList, type)

            editSharedPreferences(context) {
                putString(KEY_SCHEDULE_NOTIFICATION_LIST, notificationsJson)
            }
        } else {
            Log2.debug(TAG)
        }
        Log2.info(TAG, "schedule_test")
    }

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * The block runs with the editor as receiver, and all of its changes are committed together by
     * the trailing apply().
     */
    private fun editSharedPreferences(context: Context, block: SharedPreferences.Editor.() -> Unit) {
        getSharedPreferences(context).edit().apply {
            block()
        }.apply()
    }

    /**
     * One more than the highest stored code, or 1 when nothing is stored. For example, codes 3 and
     * 7 give 8; after 7 is removed, the next code is 4.
     */
    fun createNewRequestCode(context: Context): Int {
        val list = getNotificationListFromPrefs(context)

        return list.maxByOrNull { it.scheduleRequestCode }?.let { it.scheduleRequestCode + 1 }
            ?: DEFAULT_REQUEST_CODE
    }

    fun saveNotification(context: Context, notification: AbstractNotification) {
        saveNotificationInPrefs(context, notification)
    }

    fun getScheduleNotification(context: Context, scheduleId: String): AbstractNotification? {
        return getNotificationFromPrefs(context, scheduleId)
    }

    fun removeNotification(context: Context, scheduleId: String) {
        removeNotificationFromPrefs(context, scheduleId)
    }

    /**
     * An already stored entry keeps its request code, because alarms are cancelled by that code,
     * and it is not re-saved. A new entry is saved before the delay is checked, so it stays stored
     * even when scheduling stops early.
     */
    fun scheduleNotification(context: Context, notification: AbstractNotification) {
        val storedNotification = getScheduleNotification(context, notification.scheduleId)
        if (storedNotification == null) {
            notification.scheduleRequestCode = createNewRequestCode(context)
            saveNotification(context, notification)
        } else {
            notification.scheduleRequestCode = storedNotification.scheduleRequestCode
        }

        // Milliseconds from now to the schedule date. For example, 10:05:00 against 10:00:00 gives
        // 300000; a past date gives a negative value, which is passed on unchanged.
        val notificationDelay = getScheduleDelay(notification.scheduleDate)

        if (notificationDelay == null) {
            CrashReporter.reportException(TrackableException("Error getting schedule notification delay", Throwable()))
            return
        }

        scheduleBackgroundServices(context, notification, notificationDelay)
    }

    fun getUpcomingScheduledNotification(context: Context): AbstractNotification? {
        val scheduleNotifications = getNotificationListFromPrefs(context)
        return if (scheduleNotifications.isNotEmpty()) {
            // Kotlin's sortedBy puts null keys first, so an entry whose date cannot be parsed
            // comes out as the upcoming one.
            scheduleNotifications.sortedBy {
                DateUtils.parseStringToDateUTC(it.scheduleDate)
            }.first()
        } else {
            null
        }
    }

    /**
     * Null when either the schedule date or the current time cannot be obtained.
     */
    private fun getScheduleDelay(scheduleDate: String): Long? {
        val matchDate = DateUtils.parseStringToDateUTC(scheduleDate)
        val currentDate = DateUtils.getCurrentUtcDate()

        return if (matchDate != null && currentDate != null) {
            matchDate.time - currentDate.time
        } else {
            null
        }
    }

    /**
     * Background services are cancelled first so a pending alarm or worker cannot fire for an
     * entry that is being removed. The discard event is posted only when a reason is given.
     */
    fun cancelScheduledNotification(context: Context, notification: AbstractNotification, discardReason: String?) {
        cancelBackgroundServices(context, notification)
        removeNotification(context, notification.scheduleId)
        dismissScheduledNotification(context, notification.scheduleId)
        discardReason?.let {
            trackNotificationCancelled(notification, it)
        }
    }

    internal fun cancelScheduleAlarm(context: Context, scheduleRequestCode: Int) {
        ScheduleAlarmManager.cancelAlarm(context, scheduleRequestCode)
    }

    internal fun cancelScheduleWorker(context: Context, scheduleId: String) {
        ScheduleNotificationWorker.cancelWorker(context, scheduleId)
    }

    /**
     * Loops over a snapshot: entries cancelled during the loop leave storage but are still visited
     * here.
     */
    fun checkStatusOfNotificationsScheduled(context: Context) {
        val notificationList = getNotificationListFromPrefs(context)

        notificationList.forEach continuing@{ notification ->

            val isScheduledExpired = isNotificationScheduledExpired(notification)

            // Null (date unparseable) is not treated as expired and falls through to the date
            // check below.
            if (isScheduledExpired == true) {
                cancelScheduledNotification(context, notification, "timeout_tolerance")
                return@continuing
            }

            // Null when the date cannot be parsed, in which case the entry is left alone.
            val dateIsbefore = DateUtils.parseStringToDateUTC(notification.scheduleDate)?.before(DateUtils.getCurrentUtcDate())

            if (dateIsbefore == true) {
                //Cancel schedule background services
                cancelBackgroundServices(context, notification)
                // The notification is out of date, so call showSchedule() now.
                showSchedule(context, notification.scheduleId, "on_app_initialization")
            }
        }
    }

    /**
     * Starts as true, so the listed network failures are reported and still allow display. A null
     * response or missing display flag gives false. Other exceptions reach the caller, which in
     * showSchedule is its exception handler.
     */
    internal suspend fun isNotificationDisplayable(scheduleId: String): Boolean {
        var displayable: Boolean = true

        withContext(Dispatchers.IO) {

            @Suppress("TooGenericExceptionCaught")
            try {
                val res = scheduleAPI.notificationScheduledIsDisplayable(scheduleId)
                displayable = res?.display ?: false
            } catch (e: UnknownHostException) {
                reportException(e.message ?: e.toString())
            } catch (e: RequestException) {
                reportException(e.message ?: e.toString())
            } catch (e: HttpException) {
                reportException(e.message ?: e.toString())
            } catch (e: SSLHandshakeException) {
                reportException(e.message ?: e.toString())
            }
        }

        return displayable
    }

    /**
     * Replaces the API stored in the companion object, so every instance uses it from then on.
     */
    internal fun setApi(api: ScheduleAPI){
        scheduleAPI = api
    }

    private fun dismissScheduledNotification(context: Context, scheduleId: String) {
        if (dismissScheduledNotificationCancelledEnabled(context)) {
            // The displayed notification is looked up by scheduleId.hashCode().
            DismissNotificationManager.with(context).dismissNotification(scheduleId.hashCode())
        }
    }

    /**
     * Without KeepniteFlags.config the answer is true and GateKeeper is not touched. Otherwise
     * GateKeeper is set up on demand, and the flag defaults to true. An IllegalStateException is
     * thrown if setup still leaves no instance.
     */
    private fun dismissScheduledNotificationCancelledEnabled(context: Context): Boolean {
        return if (KeepniteFlags.config != null) {
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            val gateKeeperInstance = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            gateKeeperInstance.isFeatureEnabled("is_remove_displayed_scheduled_notifications_enabled", true)
        } else {
            true
        }
    }

    private fun reportException(message: String) {
        CrashReporter.reportException(TrackableException(message, Throwable()))
    }

    /**
     * The discard reason is added to the notification's extra tracking data first, so it travels
     * with the DISCARD event; a null notification still posts an event carrying null.
     */
    internal fun trackNotificationCancelled(notification: AbstractNotification?, discardReason: String) {
        notification?.let {
            it.addExtraTrack("discard_reason", discardReason)
        }
        NotificationsServiceLocator.getNotificationManager().postEvent(NotificationEvent(NotificationEvent.NotificationEventType.DISCARD, notification))
    }

    /**
     * Maps the three results: null reports and rejects, true cancels with "timeout_tolerance" and
     * rejects, false accepts.
     */
    internal fun isNotificationScheduleValid(context: Context, scheduledNotification: AbstractNotification): Boolean {
        val isScheduledExpired = isNotificationScheduledExpired(scheduledNotification)

        return when (isScheduledExpired) {
            null -> {
                CrashReporter.reportException(TrackableException("Error comparing schedule tolerance with current date", Throwable()))
                false
            }
            true -> {
                cancelScheduledNotification(context, scheduledNotification, "timeout_tolerance")
                false
            }
            else -> true
        }
    }

    /**
     * The deadline is scheduleTolerance when set, else scheduleDate plus DEFAULT_TIME_TOLERANCE
     * seconds. For example, a schedule date of 10:00 gives 10:30. Null when the current time is
     * unavailable or the deadline cannot be parsed.
     */
    internal fun isNotificationScheduledExpired(abstractNotification: AbstractNotification): Boolean? {
        val currentTimestamp = DateUtils.getCurrentUtcDate()
        val scheduleTolerance = if (!TextUtils.isEmpty(abstractNotification.scheduleTolerance)) {
            DateUtils.parseStringToDateUTC(abstractNotification.scheduleTolerance)
        } else {
            DateUtils.addSeconds(DateUtils.parseStringToDateUTC(abstractNotification.scheduleDate), DEFAULT_TIME_TOLERANCE)
        }

        // after() is strict, so exactly at the deadline the result is false.
        return scheduleTolerance?.let { currentTimestamp?.after(it) }
    }

    /**
     * Schedules the notification with the background service it names; with none named, both are used.
     */
    override fun scheduleBackgroundServices(context: Context, notification: AbstractNotification, timeSchedule: Long) {
        // Any value other than the two names schedules nothing.
        if (TextUtils.isEmpty(notification.scheduleBackGroundServiceApi)) {
            setScheduleWorker(context, notification = notification, timeSchedule)
            setScheduleAlarm(context, notification = notification, timeSchedule)
        } else if (notification.scheduleBackGroundServiceApi == "work_manager") {
            setScheduleWorker(context, notification = notification, timeSchedule)
        } else if (notification.scheduleBackGroundServiceApi == "alarm_manager") {
            setScheduleAlarm(context, notification = notification, timeSchedule)
        }
    }

    /**
     * Mirrors scheduleBackgroundServices so the same services are cancelled: the worker by
     * scheduleId, the alarm by request code.
     */
    override fun cancelBackgroundServices(context: Context, notification: AbstractNotification) {
        if (TextUtils.isEmpty(notification.scheduleBackGroundServiceApi)) {
            cancelScheduleWorker(context, notification.scheduleId)
            cancelScheduleAlarm(context, notification.scheduleRequestCode)
        } else if (notification.scheduleBackGroundServiceApi == "work_manager") {
            cancelScheduleWorker(context, notification.scheduleId)
        } else if (notification.scheduleBackGroundServiceApi == "alarm_manager") {
            cancelScheduleAlarm(context, notification.scheduleRequestCode)
        }
    }

    /**
     * shownIn is the millisecond delay from getScheduleDelay.
     */
    internal fun setScheduleAlarm(context: Context, notification: AbstractNotification, shownIn: Long) {
        ScheduleAlarmManager.setScheduleAlarm(context, shownIn, notification)
    }

    internal fun setScheduleWorker(context: Context, notification: AbstractNotification, shownIn: Long) {
        ScheduleNotificationWorker.schedule(context, notification.scheduleId, shownIn)
    }

    /**
     * A null or empty id is reported and nothing is launched.
     */
    internal fun showSchedule(context: Context, scheduleId: String?, backgroundServiceExecuted: String) {
        if (scheduleId == null || scheduleId.isEmpty()) {
            CrashReporter.reportException(TrackableException("Error getting notification id should never happen", Throwable()))
            return
        }
        // Each call gets its own IO scope, and the handler reports anything that escapes
        // isNotificationDisplayable.
        CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, e ->
            reportException(e.message ?: e.toString())
        }) {
            val displayable = isNotificationDisplayable(scheduleId)
            // The lock is the companion object, shared by all instances, so showing and cancelling
            // do not interleave. The network check runs before the lock is taken.
            synchronized(ScheduleNotificationManager) {
                if (displayable) {
                    NotificationsServiceLocator.getNotificationManager().
                    showScheduledNotification(context, scheduleId, backgroundServiceExecuted)
                } else {
                    // If the entry has already left storage, there is nothing to cancel and the
                    // miss is reported.
                    getScheduleNotification(context, scheduleId)?.let {
                        cancelScheduledNotification(context, it, "schedule_event_cancelled")
                    } ?: reportException("Error getting the scheduled notification from shared preferences")
                }
            }
        }
    }

    /**
     * Returns true (continue) when nothing is stored, the upcoming date cannot be parsed, or it is
     * due more than TIME_30 seconds from now. For example, now 10:00:00 and due 10:00:20 is not
     * after 10:00:30, so the API is asked; if it refuses, the entry is cancelled and false is
     * returned.
     */
    suspend fun shouldContinueInitAfterScheduleValidation(context: Context) : Boolean {
        val upcomingScheduledNotification = getUpcomingScheduledNotification(context) ?: return true

        val notificationInScheduledDateLimit = isNotificationBefore(upcomingScheduledNotification, TIME_30) ?: return true

        // The notification is due within TIME_30 seconds: ask whether it may still be displayed
        if (!notificationInScheduledDateLimit) {
            val isDisplayable = isNotificationDisplayable(upcomingScheduledNotification.scheduleId)

            if (!isDisplayable) {
                cancelScheduledNotification(context, upcomingScheduledNotification, "scheduled_cancelled")
                return false
            }

        }
        return true
    }

    /**
     * True when the schedule date is later than now plus the given seconds; null, after reporting,
     * when the date cannot be parsed.
     */
    private fun isNotificationBefore(notification: AbstractNotification, seconds: Int): Boolean? {
        val dateToTest = DateUtils.parseStringToDateUTC(notification.scheduleDate) ?: let {
            reportException("Error parsing date, should never happen")
            return null
        }
        return dateToTest.after(DateUtils.addSeconds(DateUtils.getCurrentUtcDate(), seconds))
    }

    companion object {

        const val ACTION_FIRED: String = "com.quanerex.notifications.ACTION_FIRED"
        private const val TAG = "ScheduleNotificationMgr"
        private const val PREFS_NAME = "prefs_schedule_notification"
        private const val KEY_SCHEDULE_NOTIFICATION_LIST = "key_schedule_notification_list"
        private const val DEFAULT_REQUEST_CODE = 1
        /**
         * Seconds added to scheduleDate when a notification carries no scheduleTolerance of its
         * own.
         */
        private const val DEFAULT_TIME_TOLERANCE = 1800 // 30 min
        /**
         * Seconds of look-ahead used by shouldContinueInitAfterScheduleValidation.
         */
        private const val TIME_30 = 30
        /**
         * Created once when the companion object is first used, shared by every instance, and
         * replaceable through setApi.
         */
        internal var scheduleAPI = NotificationService.getScheduleInterface("https://api.marketplace.example")

    }
}
