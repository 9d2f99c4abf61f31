package com.airbnb.lottie.animation.keyframe

import com.quanerex.android.startupinitializer.application.entity.TrackConfigurable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The startup tracks buffer shared by the event sender and the processor: [a] holds the tracks
 * configured in the main scope, [b] the blocking async ones, [c] the other async ones. Tracks are
 * added from the configuring threads while the processor reads and clears them.
 */
class m {
    @JvmField
    val a: MutableList<TrackConfigurable> = CopyOnWriteArrayList()

    @JvmField
    val b: MutableList<TrackConfigurable> = CopyOnWriteArrayList()

    @JvmField
    val c: MutableList<TrackConfigurable> = CopyOnWriteArrayList()
}
