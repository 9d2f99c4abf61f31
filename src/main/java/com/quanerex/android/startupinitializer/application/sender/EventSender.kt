/*
 * Sorts tracking events into three lists of the shared trackBuffer, chosen by the item's mode:
 * async blocking, async non-blocking, or main. A start event appends its track to the chosen list.
 * A finish event hands the async lists to updateTrackTime. For a main track, it finds the track by
 * properties identity and turns its stored time into a duration.
 */
package com.quanerex.android.startupinitializer.application.sender

import android.os.SystemClock
import com.airbnb.lottie.animation.keyframe.StartupTrackBuffer
import com.quanerex.android.startupinitializer.application.entity.TrackConfigurable
import com.quanerex.android.startupinitializer.application.entity.TrackProperties
import com.quanerex.android.startupinitializer.application.event.StartupEvent
import com.quanerex.android.startupinitializer.application.event.TrackEvent2
import com.quanerex.android.startupinitializer.application.receiver.StartupReceiver

class EventSender(
    val trackBuffer: StartupTrackBuffer,
    private val receiver: StartupReceiver
) {

    fun dispatch(event: StartupEvent) {
        // Only TrackEvent2 is accepted; any other StartupEvent fails this cast with a
        // ClassCastException.
        val trackEvent = event as TrackEvent2
        // Only kind 0 counts as a finish; every other value, not just 1, takes the start branch.
        when (trackEvent.kind) {
            // finish: the payload is the properties of the configured item
            0 -> {
                val properties = trackEvent.state as TrackProperties
                val mode = properties.state
                if (mode.isAsyncScope) {
                    if (mode.isBlocking) {
                        trackEvent.updateTrackTime(trackEvent.tracks.blockingAsyncTracks)
                    } else {
                        trackEvent.updateTrackTime(trackEvent.tracks.asyncTracks)
                    }
                } else {
                    // Matching is by reference, so a finish whose properties instance was never
                    // started updates nothing. If the same instance was started twice, only the
                    // first track is updated.
                    val track = trackEvent.tracks.mainTracks.firstOrNull { it.properties === properties }
                    if (track != null) {
                        // the stored start time is replaced by the elapsed time
                        track.time = SystemClock.elapsedRealtime() - track.time
                    }
                }
            }
            // start: the payload is the track to buffer
            else -> {
                // A start payload must be a TrackConfigurable, or this cast throws.
                val track = trackEvent.state as TrackConfigurable
                val mode = track.properties.state
                if (mode.isAsyncScope) {
                    if (mode.isBlocking) {
                        trackEvent.tracks.blockingAsyncTracks.add(track)
                    } else {
                        trackEvent.tracks.asyncTracks.add(track)
                    }
                } else {
                    // Nothing is deduplicated; each start event appends a new entry.
                    trackEvent.tracks.mainTracks.add(track)
                }
            }
        }
    }

}
