package com.quanerex.android.flox.engine.tracking

/** The tracker shared by every event dispatcher; it hands each track to its [trackSender]. */
class FloxTracker {

    lateinit var trackSender: TrackSender

    companion object {
        @JvmField
        var instance: FloxTracker? = null
    }
}
