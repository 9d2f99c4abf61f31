/*
 * Runs one Configurable against the application between two tracking events sent through the
 * shared EventSender. The start event goes out before configure and the finish event after it, and
 * both carry the same TrackProperties instance. If configure throws, no finish event is sent,
 * because nothing wraps the call.
 */
package com.quanerex.android.startupinitializer.application.scope

import android.app.Application
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.startupinitializer.application.entity.TrackProperties
import com.quanerex.android.startupinitializer.application.event.TrackEvent2
import com.quanerex.android.startupinitializer.application.sender.EventSender
import kotlinx.coroutines.CoroutineScope

class ConfigurableMainScope(
    override val scope: CoroutineScope,
    override val application: Application,
    override val eventSender: EventSender
): StartupScope {

    override fun configure(configurable: Configurable, properties: TrackProperties.() -> Unit) {
        val name = configurable::class.java.simpleName
        // The caller's lambda runs on a fresh TrackProperties before the default name is applied,
        // so a name set inside the lambda wins.
        val trackProperties = TrackProperties().apply(properties)
        // default trackableName, it can be overridden inside properties
        if (trackProperties.trackableName.isEmpty()) trackProperties.trackableName = name
        // kind 1 starts the track, kind 0 finishes it
        eventSender.dispatch(TrackEvent2(trackProperties, eventSender.trackBuffer, 1))
        // Runs on the calling thread, so the time between the two events covers the whole
        // configure call.
        configurable.configure(application)
        eventSender.dispatch(TrackEvent2(trackProperties, eventSender.trackBuffer, 0))
    }
}
