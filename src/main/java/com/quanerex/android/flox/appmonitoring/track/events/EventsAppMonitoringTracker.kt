/*
 * Process-wide tracker holding a Context, a Flox monitoring sender, the remote flag object and an
 * insertion-ordered set of tracked events.
 */
package com.quanerex.android.flox.appmonitoring.track.events

import android.content.Context
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.flox.appmonitoring.sender.FloxAppMonitoringSender
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags

internal class EventsAppMonitoringTracker(
    val context: Context,
    val appMonitoringSender: FloxAppMonitoringSender
) :
    EventsTracker {

    companion object {

        @Volatile
        private var instance: EventsAppMonitoringTracker? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance is set, and
         * the second check inside synchronized makes sure only one instance is built. Later calls
         * ignore their context argument.
         */
        @JvmStatic
        fun getInstance(context: Context): EventsAppMonitoringTracker =
            instance ?: synchronized(this) {
                instance ?: EventsAppMonitoringTracker(
                    context,
                    FloxAppMonitoringSender(RemediesViewUtils.SINGLETON)
                ).also { instance = it }
            }
    }

    val remoteConfiguration = KeepniteFlags

    val trackedEvents = linkedSetOf<FloxEvent<*>>()

}
