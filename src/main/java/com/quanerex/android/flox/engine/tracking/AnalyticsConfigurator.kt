package com.quanerex.android.flox.engine.tracking

import com.quanerex.android.analytics.AnalyticsTrackable

/**
 * Google Analytics configuration of a flox screen: the screen (named by its container brick) is
 * tracked when its tracks hold a Google Analytics "view" track.
 */
class AnalyticsConfigurator(
    private val module: String?,
    tracks: List<FloxTrack<*>>?,
    private val brickId: String
) : AnalyticsTrackable {

    private val tracked: Boolean = tracks.orEmpty().any {
        it.provider == FloxGoogleAnalyticsTrack.PROVIDER && it.data?.type == "view"
    }

    override fun getExtraParams(): MutableMap<Any?, Any?> = HashMap<Any?, Any?>().apply { module?.let { put("module", it) } }

    override fun getScreenName(): String = brickId

    override fun shouldTrack(): Boolean = tracked
}
