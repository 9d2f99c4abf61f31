package com.quanerex.android.flox.engine

import android.text.TextUtils
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.flox.appmonitoring.track.events.EventsAppMonitoringTracker
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.BasePerformer
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback
import com.quanerex.android.flox.engine.tracking.FloxTracker
import com.quanerex.android.flox.engine.tracking.TrackSender
import com.quanerex.android.flox.engine.tracking.TrackingComponents
import com.quanerex.android.flox.utils.StorageKeys
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * This class allows to perform completion blocks. The developer can register their completion block and related them to
 * a specific type, in this case the related flox event.
 */
class EventDispatcher : Serializable {

    /**
     * Maps each event type to its performer classes in registration order. A class registered
     * twice for a type is kept twice and runs twice.
     */
    private val performers: MutableMap<String, MutableList<Class<out BasePerformer>>> = HashMap()

    /**
     * Returns the shared [FloxTracker], creating it on first use.
     */
    fun getFloxTracker(): FloxTracker {
        // Locks on the FloxTracker class so concurrent first calls build a single tracker. The
        // instance is shared by every dispatcher.
        synchronized(FloxTracker::class.java) {
            if (FloxTracker.instance == null) {
                FloxTracker.instance = FloxTracker()
                val trackSender = TrackSender()
                val trackingComponents = TrackingComponents()
                val storageKeys = StorageKeys()
                trackSender.trackingComponents = trackingComponents
                trackSender.localStorage = storageKeys
                FloxTracker.instance!!.trackSender = trackSender
            }
            return FloxTracker.instance!!
        }
    }

    /**
     * It will register an [EventPerformer] that will execute the event based on the specific event type.
     * @param type the event type. It should be the same than the related event.
     * @param performerClass the class to use to execute the event.
     */
    fun registerEventPerformer(type: String, performerClass: Class<out BasePerformer>) {
        // An empty type throws IllegalArgumentException. The same type may be registered many
        // times, and its classes accumulate.
        require(type.isNotEmpty()) { EXCEPTION_EVENT_TYPE }
        if (performers.containsKey(type)) {
            performers[type]?.add(performerClass)
        } else {
            val performerList = ArrayList<Class<out BasePerformer>>()
            performerList.add(performerClass)
            performers[type] = performerList
        }
    }

    /**
     * Perform an [FloxEvent]. It will search for an [EventPerformer] registered for the event type
     * and will run it.
     * @param flox the current Flox.
     * @param event the event to perform.
     */
    fun performEvent(flox: Flox, event: FloxEvent<*>?) {
        performEvent(flox, event, null, null)
    }

    fun performEvent(flox: Flox, event: FloxEvent<*>?, notificationContext: NotificationContext?) {
        performEvent(flox, event, null, notificationContext)
    }

    /**
     * Perform an [FloxEvent]. It will search for an [Performer] registered for the event type
     * and will run it.
     * @param flox the current Flox.
     * @param event the event to perform.
     * @param performerCallback listener to call the performer following its lifecycle
     */
    @JvmOverloads
    fun performEvent(
        flox: Flox,
        event: FloxEvent<*>?,
        performerCallback: PerformerCallback?,
        notificationContext: NotificationContext? = null)
    {
        // A null event is not thrown. It is reported to the crash reporter with the module name,
        // and nothing is tracked or performed.
        if (event == null) {
            val exceptionMessage = StringBuilder()
            exceptionMessage.append(EXCEPTION_EVENT)
            exceptionMessage.append(flox.floxModule)
            val exception = TrackableException(exceptionMessage.toString())
            CrashReporter.reportException(exception)
            return
        }

        val tracking = event.tracking

        // Tracks are sent before any performer runs, even when no performer is registered for the
        // type.
        if (tracking?.tracks != null) {
            val floxTracker = getFloxTracker()
            val currentContext = flox.currentContext
            val storage = flox.storage
            tracking.tracks?.forEach { track ->
                floxTracker.trackSender.track(track, currentContext, storage)
            }
        }
        val eventType = event.type

        // An empty or unregistered type is only logged.
        if (!TextUtils.isEmpty(eventType) && performers.containsKey(eventType)) {

            val instance = EventsAppMonitoringTracker.getInstance(flox.currentContext!!)

            // Event types are recorded only while this feature flag is on, and it defaults to off.
            if (instance.remoteConfiguration.getFlag(instance.context,
                    "flox_android_is_tracking_events_appMonitoring_enabled", false)) {
                instance.trackedEvents.add(event)
            }

            val performersForEventType = performers[eventType]
            // Each performer gets a fresh instance per event and runs in registration order. A
            // class that is not a Performer throws after the earlier ones have already run.
            performersForEventType?.forEach { performerClass ->
                val performer: BasePerformer = instantiatePerformer(performerClass)

                if (performer is Performer) {
                    performer.perform(flox, event, performerCallback)
                } else {
                    throw IllegalArgumentException(EXCEPTION_PERFORMER)
                }
            }
        } else {
            Log2.log(this)
        }
    }

    fun instantiatePerformer(performerClass: Class<out BasePerformer>): BasePerformer {
        return OnboardingDataSource.createInstance(performerClass) as BasePerformer
    }

    /**
     * Only checks that the type has registrations, not that they are Performers.
     */
    fun canPerformEvent(event: FloxEvent<*>): Boolean {
        return performers.containsKey(event.type)
    }

    companion object {
        private const val serialVersionUID = 7065243395537812900L
        private const val EXCEPTION_EVENT_TYPE = "Event performer must have a type"
        private const val EXCEPTION_EVENT =
            "Cannot perform null event, check the status of the event you want to execute.Module: "
        private const val EXCEPTION_PERFORMER = "Only EventPerformers and NotificationEventPerformers allowed"
    }
}
