/*
 * Turns incoming notification bundles into concrete notification objects, filters them, and either
 * hands them to scheduling or posts them to the Android tray. init must run first: it stores the
 * configuration, creates channels, and creates the builder and dismiss manager that later steps
 * rely on. notify(context, payload) builds the notification class registered for its type and lets
 * the validator drop dismiss notifications or invalid ones. It then attaches configured actions
 * and either schedules the notification or builds and shows it. Each ARRIVE, DISCARD and SHOWN
 * step goes through postEvent, which feeds the event bus, the data dispatcher and the tracker.
 */
package com.quanerex.android.notifications.managers

import android.app.Application
import android.app.Notification
import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import androidx.core.app.NotificationManagerCompat

import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.notifications.NotificationsServiceLocator
import com.quanerex.android.notifications.actions.AbstractNotificationAction
import com.quanerex.android.notifications.channels.NotificationChannelUtils
import com.quanerex.android.notifications.commons.providers.Providers
import com.quanerex.android.notifications.commons.tracks.NotificationsTracker
import com.quanerex.android.notifications.commons.utils.NotificationUtils
import com.quanerex.android.notifications.event.NotificationEvent
import com.quanerex.android.notifications.handlers.NotificationReadMarkHandler
import com.quanerex.android.notifications.misc.ManagersFactory
import com.quanerex.android.notifications.services.NotificationService
import com.quanerex.android.notifications.tracks.GenericMelidataTrack
import com.quanerex.android.notifications.types.AbstractNotification
import com.quanerex.android.notifications.types.DeepLinkingNotification

import de.greenrobot.event.EventBus

import java.util.ArrayList

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

/**
 * Until init(application, configuration) runs, notificationBuilder and dismissNotificationManager
 * stay null, so createNotification returns null and the null-safe dismiss calls do nothing.
 */
class NotificationManager {

    private val TAG: String = "MLNOTIFMGR"

    /**
     * init replaces this object; the two factory methods look up registered classes in its
     * notifications and actions maps.
     */
    private var configurationProvider: com.quanerex.android.notifications.managers.Configuration

    /**
     * Starts as the companion's shared bus, so unless it is reassigned, every instance posts to
     * the bus that getNotificationsEventBus returns.
     */
    @JvmField
    var notificationsEventBus: EventBus
    internal var notificationManagerValidator: NotificationManagerValidator

    var scheduleNotificationManager: ScheduleNotificationManager
    /**
     * Saves shown notifications and processes the dismiss of dismiss notifications
     */
    @JvmField
    var dismissNotificationManager: DismissNotificationManager? = null

    private var notificationsTracker: NotificationsTracker

    /**
     * While this is null, createNotification yields null; the notify paths then post DISCARD or
     * skip the tray.
     */
    internal var notificationBuilder: NotificationBuilder? = null

    /**
     * This is a separate handler object from the companion's: notificationReadMark uses this one,
     * putNotificationReadMark uses the companion's.
     */
    internal var notificationReadMarkHandler = NotificationReadMarkHandler()

    /**
     * Passed to the tracker with every tracked event, and stays Dispatchers.Default unless
     * replaced.
     */
    internal var coroutineContext: CoroutineContext = Dispatchers.Default

    /**
     * Set by with(); it is read only by notify(payload), which does nothing while it is null.
     */
    internal var context: Context? = null

    /**
     * Empty until init fills it from configuration.getSenderIds.
     */
    var senderIds: Array<String>
        private set

    val configuration: com.quanerex.android.notifications.managers.Configuration
        get() = configurationProvider

    init {
        configurationProvider = com.quanerex.android.notifications.managers.Configuration()
        notificationsEventBus = NOTIFICATIONS_EVENT_BUS
        scheduleNotificationManager = ScheduleNotificationManager()
        notificationManagerValidator = NotificationManagerValidator()
        notificationsTracker = NotificationsTracker
        senderIds = emptyArray()
    }

    /**
     * Removes every key in the notification_preferences file, with apply() writing asynchronously;
     * init calls this as its last step, so the file is wiped on each init.
     */
    fun cleanDuplicateNotificationOldRegisters(context: Context) {
        val sharedPreferences = context.getSharedPreferences("notification_preferences", Context.MODE_PRIVATE)
        sharedPreferences.edit().clear().apply()
    }

    //CHECKSTYLE:OFF
    companion object {
        /**
         * One bus for the whole process, shared by all instances through the init block.
         */
        internal var NOTIFICATIONS_EVENT_BUS = EventBus()
        /**
         * Property of [NotificationManager]
         * Handler for notifications read marks.
         */
        internal var notificationReadMarkHandler = NotificationReadMarkHandler()

        /**
         * Static counterpart of notificationReadMark, so no instance is needed; it sends the id
         * with the device id taken from the context.
         */
        @JvmStatic
        fun putNotificationReadMark(notificationId: String?, context: Context) {
            notificationReadMarkHandler.updateReadMark(
                NotificationService.getNotificationInterface(),
                notificationId,
                MobileDeviceProfileSession.getDeviceId(context)
            )
        }

        /**
         * Returns the notification manager from the service locator, bound to the given context.
         *
         * @param context context used by the bundle-only notify method
         * @return notification manager instance
         */
        @JvmStatic
        fun with(context: Context?): NotificationManager {
            // The locator's instance is reused, so each call overwrites the context stored by
            // earlier callers, and passing null makes notify(payload) a no-op.
            val notificationManager = NotificationsServiceLocator.getNotificationManager()
            notificationManager.context = context

            return notificationManager
        }
        @JvmStatic
        fun getNotificationsEventBus(): EventBus {
            return NOTIFICATIONS_EVENT_BUS
        }
    }
    //CHECKSTYLE:ON

    //CHECKSTYLE:OFF
    /**
     * Initialize certain provider platform specific and android mandatory resources
     *
     * @param application running application
     * @param configuration notification configuration initializer
     *
     * @see Configuration
     */
    fun init(
        application: Application,
        configuration: com.quanerex.android.notifications.managers.Configuration,
        trackerInstance: NotificationsTracker = NotificationsTracker
    ) {
        configurationProvider = configuration
        val context: Context = application.applicationContext
        senderIds = configuration.getSenderIds(context)

        // Notification channels only exist from Android O onward, so older versions skip channel
        // creation.
        if (NotificationUtils.isAndroidOSystemVersionOrLater()) {
            NotificationChannelUtils.createNotificationChannels(context, configuration)
        }
        // These two are created only here, which is why dismiss handling and notification building
        // do nothing before init.
        dismissNotificationManager = DismissNotificationManager.with(context)
        notificationsTracker = trackerInstance
        notificationBuilder = NotificationBuilder(context)
        initProviders(application)
        cleanDuplicateNotificationOldRegisters(context)
    }
    //CHECKSTYLE:ON

    //CHECKSTYLE:OFF
    /**
     * Initializes the providers and registers the device
     *
     * @param application running application
     */
    private fun initProviders(application: Application) {
        Providers.initProviders(application)
        Providers.registerDevice(application)
    }
    //CHECKSTYLE:ON

    //CHECKSTYLE:OFF
    /**
     * Factory that return implemented [AbstractNotification]
     *
     * @param payload notification payload
     * @return concrete implementation of [AbstractNotification]
     */
    fun newMeliNotificationInstance(payload: Bundle): AbstractNotification {
        // A non-empty type registered in configuration.notifications selects that class, built
        // reflectively through its (Bundle) constructor. An absent, empty or unregistered type
        // falls back to DeepLinkingNotification. A registered class without a (Bundle) constructor
        // throws, and notify(context, payload) catches that and reports it.
        val notificationType: String? = payload.getString(
            "notification_type"
        )
        if (!TextUtils.isEmpty(notificationType)) {
            if (configurationProvider.notifications.containsKey(notificationType)) {
                return configurationProvider.notifications[notificationType]!!.getDeclaredConstructor(Bundle::class.java)
                    .newInstance(payload) as AbstractNotification
            }
        }

        return DeepLinkingNotification::class.java.getDeclaredConstructor(Bundle::class.java)
            .newInstance(payload) as AbstractNotification
    }
    //CHECKSTYLE:ON

    //CHECKSTYLE:OFF
    /**
     * Factory that return implemented [AbstractNotificationAction]
     *
     * @param payload actions bundle
     * @return concrete instance list of [AbstractNotificationAction]
     */
    fun newNotificationActionInstance(payload: Bundle): List<AbstractNotificationAction> {
        // Each parsed map describes one action, and its type key picks a class from
        // configuration.actions, whose (Map) constructor receives the whole map. Maps with an
        // empty or unregistered type are dropped, so the result keeps list order but may be
        // shorter or empty.
        val actions: List<Map<String, String>> =
            ManagersFactory.getNotificationUtils().parseActionListFromBundle(payload)
        val concreteActions: MutableList<AbstractNotificationAction> = ArrayList()
        for (action: Map<String, String> in actions) {
            val actionType: String? = action["type"]
            if (!TextUtils.isEmpty(actionType)) {
                if (configurationProvider.actions.containsKey(actionType)) {
                    val concreteAction = configurationProvider.actions[actionType]
                        ?.getDeclaredConstructor(Map::class.java)
                        ?.newInstance(action)
                    concreteActions.add(concreteAction!!)
                }
            }
        }
        return concreteActions
    }
    //CHECKSTYLE:ON

    fun setActions(context: Context, payload: Bundle, meliNotif: AbstractNotification) {
        // Only actions whose shouldCreateNotificationAction approves for this context are
        // attached, one setNotificationActions call each, in parsed order.
        val concreteActions = newNotificationActionInstance(payload)
        for (concreteAction: AbstractNotificationAction in concreteActions) {
            if (concreteAction.shouldCreateNotificationAction(context)) {
                meliNotif.setNotificationActions(concreteAction)
            }
        }
    }

    fun notificationReadMark(notificationId: String?, context: Context) {
        notificationReadMarkHandler.updateReadMark(
            NotificationService.getNotificationInterface(),
            notificationId,
            MobileDeviceProfileSession.getDeviceId(context)
        )
    }

    //CHECKSTYLE:OFF
    fun notify(context: Context, notification: Notification, id: Int, isTestFlow: Boolean) {
        // Test-flow notifications still get events and dismiss saving from showNotification, but
        // they never reach the system tray.
        if (isTestFlow) return
        val notificationManager = getNotificationManager(context)
        notificationManager.notify(id, notification)
    }
    //CHECKSTYLE:ON

    fun postEvent(event: NotificationEvent) {
        // Consumers receive the same event in a fixed order: bus subscribers, then the dispatcher,
        // then the tracker.
        notificationsEventBus.post(event)
        // Apps follow a notification's life on the dispatcher's notification_event topic (the type's name and the notification).
        com.quanerex.android.commons.data.dispatcher.DataDispatcher.dispatch("notification_event", Bundle().apply {
            putCharSequence("event_type", event.eventType.name)
            putParcelable("event_notification", event.createdNotification)
        })
        trackEvent(event)
    }

    //CHECKSTYLE:OFF
    fun showNotification(
        context: Context,
        meliNotif: AbstractNotification,
        androidNotification: Notification,
        notificationId: String
    ) {
        // SHOWN is posted before the tray post, and saving for dismiss handling comes last. The
        // tray id is the string id's hashCode, so reusing an id replaces the earlier tray entry,
        // and distinct ids with equal hashes would as well.
        postEvent(NotificationEvent(NotificationEvent.NotificationEventType.SHOWN, meliNotif))
        notify(context, androidNotification, notificationId.hashCode(), meliNotif.isTestFlow)
        dismissNotificationManager?.saveNotification(meliNotif)
    }
    //CHECKSTYLE:ON

    internal fun trackEvent(notificationEvent: NotificationEvent) {
        // Sends the event's numeric value, the optional action id and the notification's track
        // data; a missing action or notification passes nulls.
        NotificationsTracker.trackNotificationEvent(
            notificationEvent.eventType.value,
            notificationEvent.action?.actionId,
            notificationEvent.createdNotification?.notificationTrack,
            notificationEvent.createdNotification?.extraTrackingParameters,
            coroutineContext
        )
    }

    fun showScheduledNotification(context: Context, notificationId: String, backgroundServiceExecuted: String) {

        // An unknown id or an invalid schedule returns silently, without any event.
        val scheduleNotification = scheduleNotificationManager.getScheduleNotification(context, notificationId)

        if (scheduleNotification != null) {

            if (scheduleNotificationManager.isNotificationScheduleValid(context, scheduleNotification)) {

                // Null when init() has not created notificationBuilder or the builder
                // produced nothing.
                val notification = createNotification(scheduleNotification, configuration.notificationPriority)

                // Added before either event is posted, so the DISCARD or SHOWN tracking includes
                // which background API ran.
                scheduleNotification.addExtraTrack("schedule_background_service_api", backgroundServiceExecuted)
                val scheduledId = scheduleNotification.scheduleId
                // The stored entry and its background services are cleared before the build result
                // is checked, so a failed build still consumes the schedule and ends in DISCARD;
                // the tray id then comes from scheduleId.
                scheduleNotificationManager.removeNotification(context, scheduledId)
                scheduleNotificationManager.cancelBackgroundServices(context, scheduleNotification)

                if (notification == null) {
                    postEvent(NotificationEvent(NotificationEvent.NotificationEventType.DISCARD, scheduleNotification))
                } else {
                    showNotification(context, scheduleNotification, notification, scheduledId)
                }
            }
        }
    }

    /**
     * Notifies the bundled notification with the context bound by [with], if any
     *
     * @param payload bundled notification
     */
    fun notify(payload: Bundle) {
        context?.let {
            notify(it, payload)
        }
    }

    //CHECKSTYLE:OFF
    /**
     * Main notify method for displaying notification by publishing then in the AppTray by platform
     * Also notifies about notification status
     *
     * @param context context
     * @param payload bundled notification
     */
    fun notify(context: Context, payload: Bundle) {

        // Dismiss notifications are handled and returned before ARRIVE is posted. For others,
        // validate writes a discard_reason extra track before DISCARD is posted, so the tracked
        // event carries it.
        try {
            val meliNotification = newMeliNotificationInstance(payload)
            if (notificationManagerValidator.isNotificationDismiss(meliNotification,
                                                                   dismissNotificationManager,
                                                                   this)) {
                return
            }
            postEvent(NotificationEvent(NotificationEvent.NotificationEventType.ARRIVE, meliNotification))

            val validNotification = notificationManagerValidator.validate(context,
                                                                          meliNotification,
                                                                          NotificationManagerCompat.from(context),
                                                                          scheduleNotificationManager)


            if (!validNotification) {
                postEvent(NotificationEvent(NotificationEvent.NotificationEventType.DISCARD, meliNotification))
                return
            }

            // Actions are attached before the branch, so both the scheduled and the shown path get
            // a notification that already has them.
            setActions(context, payload, meliNotification)

            // A non-empty scheduleId defers display to the schedule manager, and no SHOWN or
            // DISCARD event is posted here in that case.
            if (!TextUtils.isEmpty(meliNotification.scheduleId)) {
                scheduleNotificationManager.scheduleNotification(context, meliNotification)
            } else {
                val notification = createNotification(meliNotification, configuration.notificationPriority)
                if (notification == null) {
                    postEvent(NotificationEvent(NotificationEvent.NotificationEventType.DISCARD, meliNotification))
                } else {
                    showNotification(context, meliNotification, notification, meliNotification.notificationId)
                }
            }
        } catch (t: Throwable) {
            // Any throwable lands here, including reflection failures in either factory and
            // builder errors. It is reported with the type and the value of
            // NotificationUtils.btmSize, then tracked as discarded; no DISCARD event is posted on
            // this path.
            val btmSize = NotificationUtils.btmSize.toString()
            val notifType = payload.getString("notification_type")

            CrashReporter.reportWithMetadata(hashMapOf(
                "notification_type" to notifType,
                "bitmap_size_bytes" to btmSize),
                TrackableException("Error building notification with type $notifType", t)
            )

            GenericMelidataTrack.trackDiscartedNotification(
                t.message ?: t.toString(),
                context
            )
        }
    }
    //CHECKSTYLE:ON

    //CHECKSTYLE:OFF
    /**
     * Builds a notification and displays it by the platform
     *
     * @param context context.
     * @param notification meli notification.
     * @param notificationChannel channel id.
     */
    fun notify(context: Context, notification: AbstractNotification, notificationChannel: String? = null) {
        // Skips validation, events and dismiss saving; it does nothing when the builder is missing
        // or builds null.
        val androidNotification = createNotification(notification, configuration.notificationPriority,
                                    notificationChannel)

        androidNotification?.let {
            notify(context, it, notification.notificationId.hashCode(), notification.isTestFlow)
        }
    }
    //CHECKSTYLE:ON

    //CHECKSTYLE:OFF
    fun createNotification(meliNotif: AbstractNotification, notificationPriority: Int,
                           notificationChannel: String? = null): Notification? {
        // The builder also receives this manager; the result is null whenever init has not created
        // the builder.
        notificationBuilder?.let {
            return it.build(meliNotif, notificationPriority, notificationChannel, this)
        }
        return null
    }
    //CHECKSTYLE:ON

    /**
     * Configuration reachable as a member class of [NotificationManager]
     */
    inner class Configuration : com.quanerex.android.notifications.managers.Configuration()

    /**
     * Returns the platform notification service, a different type from this class; notify(context,
     * notification, id, isTestFlow) posts through it.
     */
    fun getNotificationManager(context: Context): android.app.NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
    }
}
