/*
 * Performs the go-back event keyed by BackEventData.TYPE and ignores the event's contents. It asks
 * the Flox's activity to handle a back press, then signals completion.
 */
package com.quanerex.android.xprod_flox_components.core.framework.flox.events.goBack.performer

import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback
import com.quanerex.android.xprod_flox_components.core.framework.flox.common.FloxEvent2
import com.quanerex.android.xprod_flox_components.core.framework.flox.events.goBack.data.BackEventData

@FloxEvent2(eventType = BackEventData.TYPE)
class BackEventPerformer : Performer {

    override fun perform(
        flox: Flox,
        event: FloxEvent<*>,
        performerCallback: PerformerCallback?
    ) {
        // With no activity attached, no back press happens, but the callback below still reports
        // finish.
        flox.activity?.onBackPressed()
        performerCallback?.onFinish()
    }
}
