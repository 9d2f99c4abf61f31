package com.airbnb.lottie.animation.keyframe

import com.quanerex.android.startupinitializer.application.entity.TrackConfigurable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The startup tracks buffer shared by the event sender and the processor: [mainTracks] holds the tracks
 * configured in the main scope, [blockingAsyncTracks] the blocking async ones, [asyncTracks] the other async ones. Tracks are
 * added from the configuring threads while the processor reads and clears them.
 */
class StartupTrackBuffer {
    @JvmField
    val mainTracks: MutableList<TrackConfigurable> = CopyOnWriteArrayList()

    @JvmField
    val blockingAsyncTracks: MutableList<TrackConfigurable> = CopyOnWriteArrayList()

    @JvmField
    val asyncTracks: MutableList<TrackConfigurable> = CopyOnWriteArrayList()
}
