/*
 * Mutable settings for one startup step: its app, whether and under which name it is tracked, and
 * its dispatcher.
 */
package com.quanerex.android.startupinitializer.application.entity

import com.quanerex.android.startupinitializer.application.Identifiable
import com.quanerex.android.startupinitializer.application.StartupFuryApp
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

data class TrackProperties(
    var furyApp: Identifiable = StartupFuryApp.NONE,
    var trackable: Boolean = true,
    var trackableName: String = "",
    var dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it, and TrackEvent2
     * matches tracks by its identity.
     */
    @get:Synchronized
    var state: MetaProperties = MetaProperties()

    override fun toString(): String =
        "Properties(furyApp=$furyApp, trackable=$trackable, trackableName=$trackableName, dispatcher=$dispatcher)"
}
