package com.quanerex.android.startupinitializer.application.scope

import android.app.Application
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.startupinitializer.application.entity.TrackProperties
import com.quanerex.android.startupinitializer.application.sender.EventSender
import kotlinx.coroutines.CoroutineScope

/**
 * A scope the startup runs configurables in, each tracked under its own properties.
 */
interface StartupScope {
    val scope: CoroutineScope
    val application: Application
    val eventSender: EventSender

    fun configure(configurable: Configurable, properties: TrackProperties.() -> Unit)
}
