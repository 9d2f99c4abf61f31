/*
 * Configures Melidata tracking for a hub screen. Tracking is always on in normal mode and names no
 * tracking module. When a track is built, it gets the path and the params map passed to the
 * constructor.
 */
package com.quanerex.android.hub.tracking

import android.content.Context
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackMode
import com.quanerex.android.melidata.behaviour.MelidataBehaviour

class HubMelidataConfiguration(
    private val melidataPath: String,
    private val params: Map<String, Any>
) : MelidataBehaviour.MelidataBehaviourConfiguration {
    override fun isTrackable(): Boolean = true

    override fun getTrackMode(): TrackMode = TrackMode.NORMAL

    override fun getTrackCustomizable(): MelidataBehaviour.OnCustomizeTrack =
        object : MelidataBehaviour.OnCustomizeTrack {
            // Runs on the builder that Melidata passes in and uses the same path and data for
            // every track.
            override fun customizeTrackBuilder(builder: TrackBuilder) {
                builder.setPath(melidataPath)
                builder.withData(params)
            }
        }

    override fun getTrackingModule(context: Context): String? = null
}
