package com.quanerex.android.flox.engine.tracking

import android.content.Context
import com.quanerex.android.flox.engine.storage.FloxStorage
import com.quanerex.android.flox.utils.StorageKeys

/** Sends the tracks of performed events through [trackingComponents]. */
class TrackSender {

    lateinit var trackingComponents: TrackingComponents
    var localStorage: StorageKeys? = null

    /** Tracks of the "no_track" provider, and tracks no component sends, are dropped. */
    fun track(track: FloxTrack<*>, context: Context?, storage: FloxStorage?) {
        if (track.provider == NO_TRACK) return
        trackingComponents.send(track, context, storage, null)
    }

    companion object {
        const val NO_TRACK = "no_track"
    }
}
