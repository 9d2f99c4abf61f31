/*
 * Replays the events stored on another brick. The event names a brick id, and the events of that
 * brick's EventBrickData are run through the Flox.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import com.quanerex.android.addresses.core.framework.flox.bricks.data.EventBrickData
import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.data.PerformEventBrickData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback

@FloxPerformer(dataType = PerformEventBrickData::class, key = "perform_brick_event")
internal class PerformBrickEventPerformer : Performer {
    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        val data = requireNotNull(event.data) {
            "The perform brick event performers require the data to be not null."
        } as PerformEventBrickData
        val brick = flox.getBrick(data.brickId)
        // An unknown id, or a brick whose data is not EventBrickData, passes null to performEvents
        // instead of failing here.
        flox.performEvents((brick?.data as? EventBrickData)?.events)
        // onFinish is called as soon as performEvents returns.
        callback?.onFinish()
    }
}
