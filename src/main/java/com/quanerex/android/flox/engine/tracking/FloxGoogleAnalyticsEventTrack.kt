package com.quanerex.android.flox.engine.tracking

/** A Google Analytics event with its custom dimensions. */
class FloxGoogleAnalyticsEventTrack(
    val dimensions: Map<Int, String>?,
    val data: FloxGoogleAnalyticsEventTrackData
) : FloxTrack.Data {
    override val type: String get() = "event"
}
