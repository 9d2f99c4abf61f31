/*
 * Handles addresses_track by sending the tracks in the event's FloxTracking through sendWith with
 * the current Flox.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import com.quanerex.android.addresses.core.framework.flox.tracking.sendWith
import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback
import com.quanerex.android.flox.engine.tracking.FloxTracking

@FloxPerformer(dataType = FloxTracking::class, key = "addresses_track")
internal class TrackEventPerformer : Performer {

    /**
     * Null data or a null track list sends nothing, and the callback finishes in both cases.
     */
    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        (event.data as FloxTracking?)
            ?.tracks
            ?.let { it.sendWith(flox) }
        callback?.onFinish()
    }
}
