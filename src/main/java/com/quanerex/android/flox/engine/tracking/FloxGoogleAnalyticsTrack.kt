package com.quanerex.android.flox.engine.tracking

/** A track sent to Google Analytics; its data is a screen or an [FloxGoogleAnalyticsEventTrack]. */
class FloxGoogleAnalyticsTrack(override val data: FloxTrack.Data?) :
    FloxTrack<FloxTrack.Data>(PROVIDER, data) {
    companion object {
        const val PROVIDER = "google_analytics"
    }
}
