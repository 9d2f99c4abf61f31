/*
 * Builds a startup event. For kind 1 its state is a TrackConfigurable stamped with the creation
 * time, and for any other kind it is the bare properties. updateTrackTime finds the track that
 * shares this event's MetaProperties and turns that track's stamp into elapsed time.
 */
package com.quanerex.android.startupinitializer.application.event

import android.os.SystemClock
import com.airbnb.lottie.animation.keyframe.StartupTrackBuffer
import com.quanerex.android.startupinitializer.application.entity.TrackConfigurable
import com.quanerex.android.startupinitializer.application.entity.TrackProperties
import com.quanerex.android.startupinitializer.application.extension.Logger

internal class TrackEvent2(
    properties: TrackProperties,
    val tracks: StartupTrackBuffer,
    val kind: Int
) : StartupEvent {

    val state: Any

    init {
        // Kind 1 wraps the properties in a timed track; other kinds keep the properties as they are.
        if (kind != 1) {
            state = properties
        } else {
            state = TrackConfigurable(properties)
            Logger.log("Track: ${properties.trackableName} | Trackable: ${properties.trackable}")
        }
    }

    fun updateTrackTime(state: List<TrackConfigurable>) {
        state
            .firstOrNull { t -> t.properties.state === (this.state as TrackProperties).state }
            ?.apply {
                val newTimestamp = SystemClock.elapsedRealtime()
                val oldTimestamp = synchronized(this) { time }

                synchronized(this) {
                    // If the track was stamped at 1000 and is updated at 1250, time becomes 250.
                    time = newTimestamp - oldTimestamp
                }
            }
    }
}
